/*
 * Reads and writes TransferTrapsRequest as a JSON object with the keys "trapIds" and "groupId".
 * Keys are matched by index against the options table. The IDs go through a parameterized
 * Set<String> adapter, and the group ID goes through a nullable string adapter. "trapIds" must be
 * present and non-null. "groupId" may be absent or null and then stays null.
 */
package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TransferTrapsRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TransferTrapsRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("trapIds", "groupId")
    /**
     * Built from the Set<String> type, so a JSON array of strings becomes a set and repeated IDs
     * collapse to one entry.
     */
    private val setOfStringAdapter: JsonAdapter<Set<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                Set::class.java,
                String::class.java,
            ),
            emptySet(),
            "trapIds",
        )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java, // domain class
            emptySet(), // annotations
            "groupId", // property name
        )

    override fun fromJson(reader: JsonReader): TransferTrapsRequest {
        var trapIds: Set<String>? = null
        var groupId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    trapIds =
                        setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "trapIds",
                            "trapIds",
                            reader,
                        )
                }
                // There is no null check here, so an explicit null and a missing key both leave
                // groupId null.
                1 -> groupId = stringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws if "trapIds" never appeared; an explicit null for it has already thrown inside
        // the loop.
        return TransferTrapsRequest(
            trapIds =
                trapIds ?: throw Util.missingProperty(
                    "trapIds",
                    "trapIds",
                    reader,
                ),
            groupId = groupId,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TransferTrapsRequest?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("trapIds")
        // Both keys are always written in this order, and a null groupId is passed to the string
        // adapter unchanged.
        setOfStringAdapter.toJson(writer, value_.trapIds)
        writer.name("groupId")
        stringAdapter.toJson(writer, value_.groupId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TransferTrapsRequest)"
}
