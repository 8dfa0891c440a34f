/*
 * Reads and writes UpdatePreferencesRequest as a JSON object with two optional boolean keys. Each
 * key seen in fromJson clears one bit in a mask. If both keys are present, the plain constructor
 * runs. Otherwise a reflected constructor fills the absent properties with their defaults; it is
 * looked up once and kept in constructorRef. toJson writes both keys in a fixed order.
 */
package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdatePreferencesRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpdatePreferencesRequest>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("showC20PromotionBanner", "allowDiagnosticCollection")
    /**
     * Uses the boxed Boolean type so a JSON null reads as null, and this one adapter serves both
     * keys.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType, // domain class
            emptySet(), // annotations
            "showC20PromotionBanner", // property name
        )

    // Cached synthetic constructor that applies default values for absent properties
    @Volatile
    private var constructorRef: Constructor<UpdatePreferencesRequest>? = null

    override fun fromJson(reader: JsonReader): UpdatePreferencesRequest {
        var showC20PromotionBanner: Boolean? = null
        var allowDiagnosticCollection: Boolean? = null
        // The value 1 tracks "showC20PromotionBanner" and the value 2 tracks
        // "allowDiagnosticCollection". A bit still set after parsing marks a key that never
        // appeared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    showC20PromotionBanner = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x0001.inv()
                }

                1 -> {
                    allowDiagnosticCollection = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x0002.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 has both low bits clear. If only "allowDiagnosticCollection" arrived, the mask is -1
        // & ~2 = -3, which takes the else branch.
        return if (mask == -4) {
            UpdatePreferencesRequest(
                showC20PromotionBanner = showC20PromotionBanner,
                allowDiagnosticCollection = allowDiagnosticCollection,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val constructorRef =
                this.constructorRef ?: UpdatePreferencesRequest::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType, // showC20PromotionBanner
                    Boolean::class.javaObjectType, // allowDiagnosticCollection
                    Int::class.javaPrimitiveType, // mask
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The absent property's variable is still null, but the constructor ignores it in
            // favour of the default because that property's mask bit is set.
            constructorRef.newInstance(
                showC20PromotionBanner,
                allowDiagnosticCollection,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UpdatePreferencesRequest?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("showC20PromotionBanner")
        // A null preference is handed to the adapter rather than skipped here, and the writer's
        // null settings decide whether the key appears in the output.
        nullableBooleanAdapter.toJson(writer, value_.showC20PromotionBanner)
        writer.name("allowDiagnosticCollection")
        nullableBooleanAdapter.toJson(writer, value_.allowDiagnosticCollection)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UpdatePreferencesRequest)"
}
