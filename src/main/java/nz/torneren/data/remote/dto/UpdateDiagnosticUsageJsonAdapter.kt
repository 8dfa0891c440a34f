/*
 * Reads and writes UpdateDiagnosticUsage as a JSON object with one boolean key, "diagnosticUsage".
 * fromJson tracks in a mask whether the key was seen. If it was, the plain constructor builds the
 * object. If not, a reflected constructor that fills in defaults is used, and that constructor is
 * cached in constructorRef.
 */
package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateDiagnosticUsageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpdateDiagnosticUsage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("diagnosticUsage")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java, // domain class
            emptySet(), // annotations
            "diagnosticUsage", // property name
        )

    // Cached synthetic constructor that applies default values for absent properties
    @Volatile
    private var constructorRef: Constructor<UpdateDiagnosticUsage>? = null

    override fun fromJson(reader: JsonReader): UpdateDiagnosticUsage {
        // The variable starts as false, so a non-null value can be passed even when the key is
        // absent; the constructor's default then replaces it.
        var diagnosticUsage: Boolean? = false
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The key may be absent, but an explicit null throws instead of falling back
                    // to false.
                    diagnosticUsage =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "diagnosticUsage",
                            "diagnosticUsage",
                            reader,
                        )
                    mask = mask and 0x0001.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means only bit 0 was cleared, so the key was read, and a null would already have
        // thrown.
        return if (mask == -2) {
            UpdateDiagnosticUsage(diagnosticUsage!!)
        } else {
            @Suppress("UNCHECKED_CAST")
            val constructorRef =
                this.constructorRef ?: UpdateDiagnosticUsage::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, // mask
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // When the key is absent the mask stays -1, so bit 0 is set and the constructor
            // applies the property's default of false.
            constructorRef.newInstance(
                diagnosticUsage,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UpdateDiagnosticUsage?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("diagnosticUsage")
        // The key is always written, even when its value equals the default.
        booleanAdapter.toJson(writer, value_.diagnosticUsage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UpdateDiagnosticUsage)"
}
