/*
 * Converts RemoteStrike objects to and from JSON objects with Moshi, one property at a time. The
 * constructor asks the given Moshi instance for one delegate adapter per property type, and both
 * fromJson and toJson hand each value to the matching delegate. Reading walks the object's keys in
 * any order and matches them against a fixed name table by index. It keeps the last value seen for
 * each key, skips unknown keys and fails if id, at, number or isTest never appeared. Writing
 * always emits all seven keys in the table's order.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import model.CatchType
import java.time.Instant

internal class RemoteStrikeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteStrike>() {
    /**
     * The index of each name here is the branch number in fromJson's when, so "type" at position 5
     * selects branch 5; reordering this list without renumbering the branches would store values
     * in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "at",
            "imageUrl",
            "number",
            "temperature",
            "type",
            "isTest",
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )
    private val instantAdapter: JsonAdapter<Instant> =
        moshi.adapter(
            Instant::class.java,
            emptySet(),
            "at",
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "imageUrl",
        )
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "number",
        )
    /**
     * javaObjectType asks for the boxed Integer adapter, which accepts JSON null, whereas
     * intAdapter above uses the primitive int class.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "temperature",
        )
    private val nullableCatchTypeAdapter: JsonAdapter<CatchType?> =
        moshi.adapter(
            CatchType::class.java,
            emptySet(),
            "type",
        )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "isTest",
        )

    override fun toString(): String = "GeneratedJsonAdapter(RemoteStrike)"

    /**
     * Every field starts null, so after the loop a null means the key never appeared; a required
     * key that is present but holds JSON null fails earlier, through unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): RemoteStrike {
        var id: String? = null
        var at: Instant? = null
        var imageUrl: String? = null
        var number: Int? = null
        var temperature: Int? = null
        var type: CatchType? = null
        var isTest: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    at =
                        instantAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("at", "at", reader)
                }

                // Optional properties accept an explicit JSON null and also stay null when the key
                // is absent.
                2 -> imageUrl = nullableStringAdapter.fromJson(reader)

                3 -> {
                    number =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("number", "number", reader)
                }

                4 -> temperature = nullableIntAdapter.fromJson(reader)

                5 -> type = nullableCatchTypeAdapter.fromJson(reader)

                6 -> {
                    isTest =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isTest", "isTest", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required property that was never read throws missingProperty here, checked in the
        // order id, at, number, isTest; for example, an object holding only id, at and number
        // fails at isTest, while an absent imageUrl, temperature or type passes through as null.
        return RemoteStrike(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            at = at ?: throw Util.missingProperty("at", "at", reader),
            imageUrl = imageUrl,
            number = number ?: throw Util.missingProperty("number", "number", reader),
            temperature = temperature,
            type = type,
            isTest = isTest ?: throw Util.missingProperty("isTest", "isTest", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RemoteStrike?,
    ) {
        // Null is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are written even when imageUrl, temperature or type is null; whether
        // those nulls reach the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("at")
        instantAdapter.toJson(writer, value.at)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("number")
        intAdapter.toJson(writer, value.number)
        writer.name("temperature")
        nullableIntAdapter.toJson(writer, value.temperature)
        writer.name("type")
        nullableCatchTypeAdapter.toJson(writer, value.type)
        writer.name("isTest")
        booleanAdapter.toJson(writer, value.isTest)
        writer.endObject()
    }
}
