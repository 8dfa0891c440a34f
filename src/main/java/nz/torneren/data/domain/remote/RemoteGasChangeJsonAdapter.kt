/*
 * Converts RemoteGasChange to and from a JSON object with the keys id, at and createdAt. fromJson
 * reads keys in any order into nullable locals, then builds the object. A JSON null or a missing
 * key for any of the three fields throws. toJson writes the same three keys in a fixed order and
 * rejects a null value.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonReader.Options
import java.time.Instant
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

internal class RemoteGasChangeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteGasChange>() {
    /**
     * selectName returns an index into this list, so the order here must match the branches in
     * fromJson: id is 0, at is 1, createdAt is 2.
     */
    private val options: Options = Options.of("id", "at", "createdAt")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * Shared by both Instant fields, at and createdAt.
     */
    private val atAdapter: JsonAdapter<Instant> =
        moshi.adapter(
            Instant::class.java,
            emptySet(),
            "at",
        )

    override fun fromJson(reader: JsonReader): RemoteGasChange {
        var id: String? = null
        var at: Instant? = null
        var createdAt: Instant? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1, and both its name and value are skipped, so extra fields in
            // the input are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A key that is present but holds JSON null fails here, naming the field,
                    // instead of waiting until construction.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader,
                    )
                }

                1 -> {
                    at = atAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "at",
                        "at",
                        reader,
                    )
                }

                2 -> {
                    createdAt = atAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "createdAt",
                        "createdAt",
                        reader,
                    )
                }
            }
        }
        reader.endObject()
        // An absent key leaves its local null, which throws here. If a key appears twice, the last
        // value read wins.
        return RemoteGasChange(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            at = at ?: throw Util.missingProperty("at", "at", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RemoteGasChange?,
    ) {
        if (value == null) {
            // This adapter only accepts non-null values; nullSafe() is the wrapper that handles
            // null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("at")
        atAdapter.toJson(writer, value.at)
        writer.name("createdAt")
        atAdapter.toJson(writer, value.createdAt)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(37) { append("GeneratedJsonAdapter(RemoteGasChange)") }
}
