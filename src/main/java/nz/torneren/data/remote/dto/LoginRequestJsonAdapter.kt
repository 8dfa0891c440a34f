/*
 * Maps LoginRequest to and from a flat JSON object with four string keys. A single string adapter
 * handles every field. fromJson collects each value into a nullable local as the keys arrive in
 * any order. After the object closes, it throws for the first absent field in constructor order.
 * toJson emits email, password, countryCode and locale in that order.
 */
package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LoginRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoginRequest>() {
    /**
     * selectName returns indexes 0 to 3 in this order, so adding or reordering names must be
     * mirrored in the when branches.
     */
    private val options: Options = Options.of("email", "password", "countryCode", "locale")

    /**
     * Shared by all four fields; the label "email" only appears in an error from the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "email")

    override fun fromJson(reader: JsonReader): LoginRequest {
        var email: String? = null
        var password: String? = null
        var countryCode: String? = null
        var locale: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null for any field throws JsonDataException at once, and the message carries
                // the reader's current path.
                0 ->
                    email =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("email", "email", reader)

                1 ->
                    password =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("password", "password", reader)

                2 ->
                    countryCode =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("countryCode", "countryCode", reader)

                3 ->
                    locale =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("locale", "locale", reader)

                -1 -> {
                    // On -1 selectName has not consumed the unmatched name, so the name must be
                    // skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in this order, so an object lacking both email and locale reports email.
        return LoginRequest(
            email = email ?: throw Util.missingProperty("email", "email", reader),
            password = password ?: throw Util.missingProperty("password", "password", reader),
            countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode", reader),
            locale = locale ?: throw Util.missingProperty("locale", "locale", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: LoginRequest?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("countryCode")
        stringAdapter.toJson(writer, value.countryCode)
        writer.name("locale")
        stringAdapter.toJson(writer, value.locale)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("LoginRequest").append(')') }
}
