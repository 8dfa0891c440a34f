/*
 * Reads and writes JoinProjectResponse as a JSON object with one key. fromJson scans every key,
 * keeps projectName and skips the rest, and checks that the name was seen only after endObject.
 * toJson writes that single key.
 */
package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class JoinProjectResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JoinProjectResponse>() {
    private val options: Options = Options.of("projectName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "projectName")

    override fun fromJson(reader: JsonReader): JoinProjectResponse {
        var projectName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, and a missing key is reported later by
                // missingProperty; neither case falls back to a default.
                0 ->
                    projectName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("projectName", "projectName", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If projectName appears twice, the last value read is the one returned.
        return JoinProjectResponse(
            projectName = projectName ?: throw Util.missingProperty("projectName", "projectName", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: JoinProjectResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("projectName")
        stringAdapter.toJson(writer, value.projectName)
        writer.endObject()
    }

    /**
     * Capacity 41 matches the result exactly: 21 characters of prefix, 19 of type name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("JoinProjectResponse").append(')') }
}
