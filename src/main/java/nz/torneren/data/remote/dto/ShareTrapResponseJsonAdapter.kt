/*
 * Converts between JSON objects and ShareTrapResponse, whose one required key is "token". fromJson
 * walks the object's keys and matches each against the options table. A match hands the value to
 * the shared string adapter. toJson writes the same single key back out.
 */
package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShareTrapResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShareTrapResponse>() {
    /**
     * selectName returns index 0 for "token" and -1 for any key not in this table.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java, // domain class
            emptySet(), // annotations
            "token", // property name
        )

    override fun fromJson(reader: JsonReader): ShareTrapResponse {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A "token" key that is present but null throws at once, rather than leaving
                    // the variable null.
                    token =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "token",
                            "token",
                            reader,
                        )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed with their whole value, so extra fields in the
                    // response do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the object never had "token", missingProperty throws; if the key repeats, the last
        // value read wins.
        return ShareTrapResponse(
            token =
                token ?: throw Util.missingProperty(
                    "token",
                    "token",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ShareTrapResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ShareTrapResponse)"
}
