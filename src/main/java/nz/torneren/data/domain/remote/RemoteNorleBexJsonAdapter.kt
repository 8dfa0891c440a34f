/*
 * Converts RemoteNorleBex to and from a JSON object with the keys id, createdAt and deletedAt.
 * fromJson takes keys in any order and ignores unknown ones. id and createdAt must be present and
 * non-null, while deletedAt may be absent or null. toJson writes the three keys in a fixed order
 * and rejects a null value.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonReader.Options
import java.time.Instant
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

internal class RemoteNorleBexJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteNorleBex>() {
    /**
     * Must stay in step with the when branches: id is 0, createdAt is 1, deletedAt is 2.
     */
    private val options: Options = Options.of("id", "createdAt", "deletedAt")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val createdAtAdapter: JsonAdapter<Instant> =
        moshi.adapter(Instant::class.java, emptySet(), "createdAt")

    /**
     * Kept apart from createdAtAdapter because its declared type is nullable, matching the
     * optional deletedAt field.
     */
    private val deletedAtAdapter: JsonAdapter<Instant?> =
        moshi.adapter(Instant::class.java, emptySet(), "deletedAt")

    override fun fromJson(reader: JsonReader): RemoteNorleBex {
        var id: String? = null
        var createdAt: Instant? = null
        var deletedAt: Instant? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unlisted keys give -1 and are skipped whole, so newer fields in the input do not
            // break parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                }

                1 -> {
                    // A present but null createdAt fails here with the field named; an absent one
                    // fails later as missingProperty.
                    createdAt = createdAtAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
                }

                2 -> {
                    // A JSON null and an absent key both leave deletedAt null.
                    deletedAt = deletedAtAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // deletedAt needs no presence check. If a key appears more than once, the last value read
        // wins.
        return RemoteNorleBex(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            deletedAt = deletedAt,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RemoteNorleBex?,
    ) {
        // Only non-null values can be written; wrapping with nullSafe() handles null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("createdAt")
        createdAtAdapter.toJson(writer, value.createdAt)
        writer.name("deletedAt")
        deletedAtAdapter.toJson(writer, value.deletedAt)
        writer.endObject()
    }

    /**
     * Builds the fixed label shown when this adapter is printed.
     */
    override fun toString(): String =
        buildString(40) { append("GeneratedJsonAdapter(RemoteNorleBex)") }
}
