/*
 * Converts ZoneBounds to and from a JSON object with four float fields using Moshi's streaming
 * reader and writer. fromJson matches each name against a prepared options table and reads matched
 * values through one shared float adapter into nullable locals. It skips unknown names and builds
 * the object only after the closing brace, so field order in the input does not matter. toJson
 * always writes the four fields in a fixed order.
 */
package nz.torneren.locale

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ZoneBoundsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ZoneBounds>() {
    /**
     * The position of each name here is the index the when in fromJson branches on, so reordering
     * the names means renumbering those branches.
     */
    private val options: Options = Options.of("centreLatitude",
        "centreLongitude", "latitudeDelta", "longitudeDelta")

    /**
     * One adapter decodes and encodes all four fields.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
        emptySet(), "centreLatitude")

    /**
     * 32 is the exact length of the text built below: 21 for the prefix, 10 for the class name and
     * 1 for the closing bracket.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ZoneBounds").append(')')
    }

    public override fun fromJson(reader: JsonReader): ZoneBounds {
        // A null local marks a field not yet seen; a key repeated in the input overwrites the
        // earlier value.
        var centreLatitude: Float? = null
        var centreLongitude: Float? = null
        var latitudeDelta: Float? = null
        var longitudeDelta: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the options index for a known name, or -1 for any other.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values, nested objects included, are skipped rather
                    // than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val value = floatAdapter.fromJson(reader)
                    when (value) {
                        // An explicit JSON null fails at once instead of being treated as a
                        // missing field.
                        null -> throw Util.unexpectedNull("centreLatitude", "centreLatitude", reader)
                        else -> centreLatitude = value
                    }
                }
                1 -> {
                    val value = floatAdapter.fromJson(reader)
                    when (value) {
                        null -> throw Util.unexpectedNull("centreLongitude", "centreLongitude", reader)
                        else -> centreLongitude = value
                    }
                }
                2 -> {
                    val value = floatAdapter.fromJson(reader)
                    when (value) {
                        null -> throw Util.unexpectedNull("latitudeDelta", "latitudeDelta", reader)
                        else -> latitudeDelta = value
                    }
                }
                3 -> {
                    val value = floatAdapter.fromJson(reader)
                    when (value) {
                        null -> throw Util.unexpectedNull("longitudeDelta", "longitudeDelta", reader)
                        else -> longitudeDelta = value
                    }
                }
            }
        }
        reader.endObject()
        // A field still null here was absent, which raises a missing-property error; for
        // {"centreLatitude":1} the error names centreLongitude, the first absent field checked.
        return ZoneBounds(
            centreLatitude = centreLatitude ?: throw Util.missingProperty("centreLatitude",
                "centreLatitude", reader),
            centreLongitude = centreLongitude ?: throw Util.missingProperty("centreLongitude",
                "centreLongitude", reader),
            latitudeDelta = latitudeDelta ?: throw Util.missingProperty("latitudeDelta",
                "latitudeDelta", reader),
            longitudeDelta = longitudeDelta ?: throw Util.missingProperty("longitudeDelta",
                "longitudeDelta", reader),
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ZoneBounds?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output order follows declaration order, whatever order the fields were read in.
        writer.beginObject()
        writer.name("centreLatitude")
        floatAdapter.toJson(writer, value_.centreLatitude)
        writer.name("centreLongitude")
        floatAdapter.toJson(writer, value_.centreLongitude)
        writer.name("latitudeDelta")
        floatAdapter.toJson(writer, value_.latitudeDelta)
        writer.name("longitudeDelta")
        floatAdapter.toJson(writer, value_.longitudeDelta)
        writer.endObject()
    }
}
