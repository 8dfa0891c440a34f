/*
 * Reads and writes PasswordResetRequest as a JSON object holding one email string. fromJson
 * ignores any other keys and requires email to be present and non-null. toJson refuses a null
 * value.
 */
package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PasswordResetRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PasswordResetRequest>() {
    private val options: Options = Options.of("email")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "email")

    override fun fromJson(reader: JsonReader): PasswordResetRequest {
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated email key replaces the earlier one; a null fails at once with the
                // path of that value.
                0 ->
                    email =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("email", "email", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} reaches this point with email still null and throws.
        return PasswordResetRequest(email = email ?: throw Util.missingProperty("email", "email", reader))
    }

    override fun toJson(
        writer: JsonWriter,
        value: PasswordResetRequest?,
    ) {
        if (value == null) {
            // Wrapping the adapter with nullSafe() writes JSON null for a null value instead of
            // reaching this throw.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(").append("PasswordResetRequest").append(')') }
}
