/*
 * Reads and writes RemoteTrapChange as a JSON object whose three keys are all optional. fromJson
 * matches keys against the options table by index, skips unknown keys and builds the object from
 * whatever it found, so an empty object yields all nulls. toJson writes the three keys in a fixed
 * order.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import model.MountType

internal class RemoteTrapChangeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteTrapChange>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
            "mountType",
            "firmwareVersion",
        )
    /**
     * Shared by name and firmwareVersion because both are nullable strings; no separate adapter is
     * requested for firmwareVersion.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )
    private val nullableMountTypeAdapter: JsonAdapter<MountType?> =
        moshi.adapter(
            MountType::class.java,
            emptySet(),
            "mountType",
        )

    override fun toString(): String = "GeneratedJsonAdapter(RemoteTrapChange)"

    override fun fromJson(reader: JsonReader): RemoteTrapChange {
        var name: String? = null
        var mountType: MountType? = null
        var firmwareVersion: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow the options order, so "firmwareVersion" at index 2 goes to
            // branch 2; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)

                1 -> mountType = nullableMountTypeAdapter.fromJson(reader)

                2 -> firmwareVersion = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteTrapChange(
            name = name,
            mountType = mountType,
            firmwareVersion = firmwareVersion,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RemoteTrapChange?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties still get their names written. Unless serializeNulls is on, the writer
        // drops each name whose value is null, so a change with only mountType set writes just the
        // mountType key.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("mountType")
        nullableMountTypeAdapter.toJson(writer, value.mountType)
        writer.name("firmwareVersion")
        nullableStringAdapter.toJson(writer, value.firmwareVersion)
        writer.endObject()
    }
}
