/*
 * Converts ZoneBoundsMapping to and from JSON, with zoneId as a string and bounds as a nested
 * object. The nested value is read and written by the ZoneBounds adapter that the Moshi instance
 * supplies, so the rules for bounds live there. This adapter only collects the two fields, ignores
 * unknown names and requires both.
 */
package nz.torneren.locale

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ZoneBoundsMappingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ZoneBoundsMapping>() {
    private val options: Options = Options.of("zoneId",
        "bounds")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "zoneId")

    /**
     * This adapter is resolved once from Moshi at construction and reused for every nested bounds
     * object.
     */
    private val zoneBoundsAdapter: JsonAdapter<ZoneBounds> =
        moshi.adapter(ZoneBounds::class.java, emptySet(), "bounds")

    /**
     * 39 is the exact length of the built text: 21 for the prefix, 17 for the class name and 1 for
     * the bracket.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ZoneBoundsMapping").append(')')
    }

    public override fun fromJson(reader: JsonReader): ZoneBoundsMapping {
        var zoneId: String? = null
        var bounds: ZoneBounds? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is zoneId and 1 is bounds, following the options order; any other name gives
            // -1.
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
                    // An error inside the nested object, such as a missing latitudeDelta,
                    // propagates out of this call unchanged.
                    val value = zoneBoundsAdapter.fromJson(reader)
                    when (value) {
                        null -> throw Util.unexpectedNull("bounds", "bounds", reader)
                        else -> bounds = value
                    }
                }
            }
        }
        reader.endObject()
        // Both fields are required; an object holding only zoneId fails here with a
        // missing-property error naming bounds.
        return ZoneBoundsMapping(
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            bounds = bounds ?: throw Util.missingProperty("bounds", "bounds", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ZoneBoundsMapping?) {
        // A null value is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("bounds")
        zoneBoundsAdapter.toJson(writer, value_.bounds)
        writer.endObject()
    }
}
