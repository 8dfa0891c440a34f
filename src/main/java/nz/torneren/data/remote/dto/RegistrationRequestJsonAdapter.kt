/*
 * Converts RegistrationRequest to and from a JSON object with six keys. The four required string
 * fields share nameAdapter, receiveMarketing uses a primitive Boolean adapter, and locale has its
 * own nullable adapter. fromJson gathers values into nullable locals in any key order, then
 * requires every field except locale to be present. toJson writes all six keys in declaration
 * order.
 */
package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RegistrationRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RegistrationRequest>() {
    /**
     * The position of each name is the index the when below switches on, from 0 for name to 5 for
     * locale.
     */
    private val options: Options =
        Options.of("name", "email", "password", "receiveMarketing", "countryCode", "locale")

    /**
     * Despite its name, it reads and writes name, email, password and countryCode alike.
     */
    private val nameAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "name")

    /**
     * Obtained for the primitive boolean type; a JSON null for the flag fails, either in this
     * adapter or in the check below.
     */
    private val receiveMarketingAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "receiveMarketing")

    /**
     * Uses the same String type as nameAdapter but is declared nullable, so null passes through
     * rather than being rejected.
     */
    private val localeAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "locale")

    override fun fromJson(reader: JsonReader): RegistrationRequest {
        var name: String? = null
        var email: String? = null
        var password: String? = null
        var receiveMarketing: Boolean? = null
        var countryCode: String? = null
        var locale: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    name =
                        nameAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)

                1 ->
                    email =
                        nameAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("email", "email", reader)

                2 ->
                    password =
                        nameAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("password", "password", reader)

                3 ->
                    receiveMarketing =
                        receiveMarketingAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("receiveMarketing", "receiveMarketing", reader)

                4 ->
                    countryCode =
                        nameAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("countryCode", "countryCode", reader)

                // There is no null check here: an explicit null and an absent key both leave
                // locale null.
                5 -> locale = localeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked in constructor order, so {"name":"a"} throws for email first, since
        // name is set.
        return RegistrationRequest(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            password = password ?: throw Util.missingProperty("password", "password", reader),
            receiveMarketing = receiveMarketing ?: throw Util.missingProperty("receiveMarketing", "receiveMarketing", reader),
            countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode", reader),
            locale = locale,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RegistrationRequest?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("email")
        nameAdapter.toJson(writer, value.email)
        writer.name("password")
        nameAdapter.toJson(writer, value.password)
        writer.name("receiveMarketing")
        receiveMarketingAdapter.toJson(writer, value.receiveMarketing)
        writer.name("countryCode")
        nameAdapter.toJson(writer, value.countryCode)
        // When locale is null, the key is either emitted or dropped depending on the writer's
        // serializeNulls setting.
        writer.name("locale")
        localeAdapter.toJson(writer, value.locale)
        writer.endObject()
    }

    /**
     * Capacity 41 fits the 21-character prefix, the 19-character type name and the closing
     * parenthesis exactly.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("RegistrationRequest").append(')') }
}
