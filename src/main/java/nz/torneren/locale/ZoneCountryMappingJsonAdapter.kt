package nz.torneren.locale

import com.google.android.gms.internal.measurement.R1_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ZoneCountryMappingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ZoneCountryMapping>() {
    /**
     * Index 0 maps to zoneId and 1 to countryCode in the branches below.
     */
    private val options: R1_2 = R1_2.S0("zoneId",
        "countryCode")

    /**
     * A single string adapter reads both fields because they share the String type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "zoneId")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ZoneCountryMapping").append(')')
    }

    public override fun fromJson(reader: JsonReader): ZoneCountryMapping {
        var zoneId: String? = null
        var countryCode: String? = null
        reader.f()
        while (reader.y()) {
            // Keys not in the options list are skipped, so extra fields are tolerated.
            when (reader.j0(options)) {
                -1 -> {
                    reader.p0()
                    reader.q0()
                }
                0 -> {
                    val value = stringAdapter.fromJson(reader)
                    when (value) {
                        null -> throw Util.l("zoneId", "zoneId", reader)
                        else -> zoneId = value
                    }
                }
                1 -> {
                    val value = stringAdapter.fromJson(reader)
                    when (value) {
                        // countryCode is taken as any non-null string; its format is not checked.
                        null -> throw Util.l("countryCode", "countryCode", reader)
                        else -> countryCode = value
                    }
                }
            }
        }
        reader.k()
        // A missing zoneId or countryCode throws here; no defaults apply.
        return ZoneCountryMapping(
            zoneId = zoneId ?: throw Util.f("zoneId", "zoneId", reader),
            countryCode = countryCode ?: throw Util.f("countryCode", "countryCode", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ZoneCountryMapping?) {
        // Null values are rejected; wrap with nullSafe to allow them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.p("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.p("countryCode")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.i()
    }
}
