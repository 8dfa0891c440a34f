/*
 * Reads and writes a RemoteLureChange as a JSON object with a string id and two Instant values, at
 * and createdAt. fromJson collects keys in any order and builds the object after the closing
 * brace. toJson writes id, at and createdAt in that order. The text form of both times depends on
 * the Instant adapter registered in the supplied Moshi.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant

class RemoteLureChangeJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteLureChange>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "at", "createdAt")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * One Instant adapter serves both at and createdAt, so both use the same format.
   */
  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
      "at")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteLureChange)"

  override fun fromJson(reader: JsonReader): RemoteLureChange {
    var id: String? = null
    var at: Instant? = null
    var createdAt: Instant? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> at = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("at", "at", reader)
        // All three keys are required: an explicit null fails here, and an absent key fails after
        // endObject.
        2 -> createdAt = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "createdAt", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLureChange(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        at = at ?: throw Util.missingProperty("at", "at", reader),
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader)
    )
  }

  /**
   * value must be non-null, so callers writing an optional lure change wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: RemoteLureChange?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("at")
    instantAdapter.toJson(writer, value.at)
    writer.name("createdAt")
    instantAdapter.toJson(writer, value.createdAt)
    writer.endObject()
  }
}
