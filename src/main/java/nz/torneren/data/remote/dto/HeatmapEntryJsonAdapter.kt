/*
 * Converts HeatmapEntry to and from a JSON object with the keys latitude, longitude and strikes.
 * fromJson walks the keys in any order, matches each against options and reads its value with the
 * shared double or int adapter into a nullable local. It builds the entry only after the object is
 * closed, so every field must have appeared. toJson writes the three keys in a fixed order through
 * the same delegate adapters.
 */
package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class HeatmapEntryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HeatmapEntry>() {
    /**
     * The position of each name here is the index selectName returns, and the when branches below
     * test those indexes.
     */
    private val options: Options = Options.of("latitude", "longitude", "strikes")

    /**
     * One double adapter serves both coordinates; the last argument only labels errors from the
     * adapter lookup.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType!!, emptySet(), "latitude")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "strikes")

    override fun fromJson(reader: JsonReader): HeatmapEntry {
        var latitude: Double? = null
        var longitude: Double? = null
        var strikes: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last one wins; a JSON null
                // throws instead of being kept.
                0 ->
                    latitude =
                        doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("latitude", "latitude", reader)

                1 ->
                    longitude =
                        doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("longitude", "longitude", reader)

                // The value is read as an int, so a fractional number such as 3.5 fails rather
                // than being cut down to 3.
                2 ->
                    strikes =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("strikes", "strikes", reader)

                -1 -> {
                    // Unknown keys are dropped: both the name and its whole value are skipped, so
                    // the next hasNext sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HeatmapEntry(
            latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
            strikes = strikes ?: throw Util.missingProperty("strikes", "strikes", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: HeatmapEntry?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("strikes")
        intAdapter.toJson(writer, value.strikes)
        writer.endObject()
    }

    /**
     * Capacity 34 fits the result exactly: 21 characters of prefix, 12 of type name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("HeatmapEntry").append(')') }
}
