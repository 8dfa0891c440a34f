/*
 * Reads and writes UpdateAccountRequest as a JSON object with four optional string keys. fromJson
 * records in a bit mask which keys appeared. When all four are present it calls the normal
 * constructor. Otherwise it calls a reflected constructor that takes the mask and fills the
 * missing parameters with their defaults, and caches that constructor in constructorRef. toJson
 * writes all four keys in a fixed order.
 */
package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateAccountRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpdateAccountRequest>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("email", "name", "countryCode", "locale")
    /**
     * One nullable string adapter serves all four properties, so an explicit JSON null is stored
     * as null without error.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java, // domain class
            emptySet(), // annotations
            "email", // property name
        )

    // Cached synthetic constructor that applies default values for absent properties
    @Volatile
    private var constructorRef: Constructor<UpdateAccountRequest>? = null

    override fun fromJson(reader: JsonReader): UpdateAccountRequest {
        var email: String? = null
        var name: String? = null
        var countryCode: String? = null
        var locale: String? = null
        // The mask starts with every bit set, and each key read clears its own bit: email 1, name
        // 2, countryCode 4, locale 8. Any bit still set tells the constructor to use that
        // parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    email = stringAdapter.fromJson(reader)
                    mask = mask and 0x0001.inv()
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 0x0002.inv()
                }

                2 -> {
                    countryCode = stringAdapter.fromJson(reader)
                    mask = mask and 0x0004.inv()
                }

                3 -> {
                    locale = stringAdapter.fromJson(reader)
                    mask = mask and 0x0008.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 means the four low bits are all clear, so every key was present. With only "email"
        // and "locale", the mask is -1 & ~1 & ~8 = -10, and the defaults branch runs.
        return if (mask == -16) {
            UpdateAccountRequest(
                email = email,
                name = name,
                countryCode = countryCode,
                locale = locale,
            )
        } else {
            // The lookup runs only on the first object with missing keys. The field is volatile,
            // so other threads see the cached constructor, and concurrent first calls at most
            // repeat the lookup.
            @Suppress("UNCHECKED_CAST")
            val constructorRef =
                this.constructorRef ?: UpdateAccountRequest::class.java.getDeclaredConstructor(
                    String::class.java, // email
                    String::class.java, // name
                    String::class.java, // countryCode
                    String::class.java, // locale
                    Int::class.javaPrimitiveType, // mask
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that sets this constructor apart from
            // the public one.
            constructorRef.newInstance(
                email,
                name,
                countryCode,
                locale,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UpdateAccountRequest?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("countryCode")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("locale")
        stringAdapter.toJson(writer, value_.locale)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UpdateAccountRequest)"
}
