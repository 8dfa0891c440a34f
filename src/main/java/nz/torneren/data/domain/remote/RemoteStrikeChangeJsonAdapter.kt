/*
 * Reads and writes a RemoteStrikeChange as a JSON object with the keys imageUrl, type and isTest.
 * Only isTest is required, and imageUrl and type fall back to null when they are null or absent.
 * fromJson collects keys in any order and builds the change after endObject, and toJson writes the
 * three keys in a fixed order.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import model.CatchType

class RemoteStrikeChangeJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteStrikeChange>() {
  private val options: JsonReader.Options = JsonReader.Options.of("imageUrl", "type", "isTest")

  private val imageUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "imageUrl")

  /**
   * CatchType values are converted by the adapter that the supplied Moshi returns for that type.
   */
  private val typeAdapter: JsonAdapter<CatchType?> = moshi.adapter(CatchType::class.java,
      emptySet(), "type")

  private val isTestAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isTest")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteStrikeChange)"

  override fun fromJson(reader: JsonReader): RemoteStrikeChange {
    var imageUrl: String? = null
    var type: CatchType? = null
    // Boxed so that an absent isTest can be told apart from false.
    var isTest: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> imageUrl = imageUrlAdapter.fromJson(reader)
        1 -> type = typeAdapter.fromJson(reader)
        2 -> isTest = isTestAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTest",
            "isTest", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {"imageUrl":null} fails here on isTest, while {"isTest":false} gives a change with both
    // other fields null.
    return RemoteStrikeChange(
        imageUrl = imageUrl,
        type = type,
        isTest = isTest ?: throw Util.missingProperty("isTest", "isTest", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteStrikeChange?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imageUrl")
    imageUrlAdapter.toJson(writer, value.imageUrl)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("isTest")
    isTestAdapter.toJson(writer, value.isTest)
    writer.endObject()
  }
}
