/*
 * Converts RemoteTrapLocation to and from a JSON object holding id, latitude and longitude, all of
 * them required. The reader loop fills nullable locals in any key order and discards unrecognised
 * keys. The RemoteTrapLocation is built once the object is closed, and an absent key raises
 * missingProperty while an explicit null raises unexpectedNull. toJson writes the three keys in a
 * fixed order.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteTrapLocationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteTrapLocation>() {
  /**
   * Index 0 is id, 1 is latitude and 2 is longitude. Names not in this list make selectName return
   * -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "latitude",
      "longitude")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * This one float adapter handles both coordinate fields.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.java,
      emptySet(), "latitude")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteTrapLocation)"

  override fun fromJson(reader: JsonReader): RemoteTrapLocation {
    var id: String? = null
    var latitude: Float? = null
    var longitude: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null id is rejected as it is read, so {"id":null,...} never reaches construction.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> latitude = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
            "latitude", reader)
        2 -> longitude = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
            "longitude", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes nested objects or arrays as a whole, so unknown keys of any shape
          // are tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order. An object that lacks both coordinates reports only
    // latitude.
    return RemoteTrapLocation(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
        longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteTrapLocation?) {
    if (value_ == null) {
      // Only a non-null RemoteTrapLocation can be written here. nullSafe() handles nullable
      // callers.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("latitude")
    floatAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    floatAdapter.toJson(writer, value_.longitude)
    writer.endObject()
  }
}
