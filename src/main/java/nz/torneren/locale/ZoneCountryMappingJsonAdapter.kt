/*
 * Converts ZoneCountryMapping to and from a JSON object holding two strings, zoneId and
 * countryCode. Reading collects the two names in any order through one shared string adapter and
 * skips unknown names. It rejects a field that is null or absent. Writing emits both fields in
 * declaration order.
 */
package nz.torneren.locale

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ZoneCountryMappingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ZoneCountryMapping>() {
    private val options: Options = Options.of("zoneId",
        "countryCode")

    /**
     * A single string adapter handles both fields; the zoneId name passed to Moshi serves for
     * countryCode as well.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "zoneId")

    /**
     * 40 is the exact length of the built text: 21 for the prefix, 18 for the class name and 1 for
     * the bracket.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ZoneCountryMapping").append(')')
    }

    public override fun fromJson(reader: JsonReader): ZoneCountryMapping {
        var zoneId: String? = null
        var countryCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // When a key repeats, the last value read wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val value = stringAdapter.fromJson(reader)
                    when (value) {
                        null -> throw Util.unexpectedNull("zoneId", "zoneId", reader)
                        else -> zoneId = value
                    }
                }
                1 -> {
                    // The content of the country code is not checked; any non-null string is
                    // accepted as it is.
                    val value = stringAdapter.fromJson(reader)
                    when (value) {
                        null -> throw Util.unexpectedNull("countryCode", "countryCode", reader)
                        else -> countryCode = value
                    }
                }
            }
        }
        reader.endObject()
        // For an object holding only countryCode, zoneId is still null here and the
        // missing-property error names zoneId.
        return ZoneCountryMapping(
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ZoneCountryMapping?) {
        // A null value is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("countryCode")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.endObject()
    }
}
