/*
 * Converts LoginResponse to and from JSON with a sessionToken string and a nested user object.
 * Moshi's string adapter handles the token. The user object is passed whole to whatever adapter
 * Moshi supplies for RemoteUser, so that adapter decides its shape. fromJson accepts the keys in
 * any order and checks that both were present after it closes the object.
 */
package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nz.torneren.data.domain.remote.RemoteUser

internal class LoginResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoginResponse>() {
    private val options: Options = Options.of("sessionToken", "user")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "sessionToken")

    /**
     * Resolved once when this adapter is built, so a missing RemoteUser adapter fails at
     * construction rather than on the first parse.
     */
    private val remoteUserAdapter: JsonAdapter<RemoteUser> = moshi.adapter<RemoteUser>(RemoteUser::class.java, emptySet(), "user")

    override fun fromJson(reader: JsonReader): LoginResponse {
        var sessionToken: String? = null
        var user: RemoteUser? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    sessionToken =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sessionToken", "sessionToken", reader)

                // The nested adapter consumes the entire user value, braces included, before the
                // loop checks hasNext again.
                1 ->
                    user =
                        remoteUserAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("user", "user", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoginResponse(
            sessionToken = sessionToken ?: throw Util.missingProperty("sessionToken", "sessionToken", reader),
            user = user ?: throw Util.missingProperty("user", "user", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: LoginResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionToken")
        stringAdapter.toJson(writer, value.sessionToken)
        writer.name("user")
        // The RemoteUser adapter writes the nested user inline as the value of this key.
        remoteUserAdapter.toJson(writer, value.user)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("LoginResponse").append(')') }
}
