/*
 * Converts RemoteTrapLocationChange.Location to and from a JSON object holding id, latitude and
 * longitude, all required. fromJson accepts the keys in any order and skips unknown ones. It
 * checks for absent keys only after endObject, and throws at once on an explicit null. toJson
 * always writes the three keys in the same order.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteTrapLocationChange_LocationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteTrapLocationChange.Location>() {
  /**
   * The index order here must match the 0, 1 and 2 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "latitude",
      "longitude")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * A single float adapter decodes both latitude and longitude. The "latitude" argument only
   * labels lookup errors.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.java,
      emptySet(), "latitude")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteTrapLocationChange.Location)"

  override fun fromJson(reader: JsonReader): RemoteTrapLocationChange.Location {
    // Nullable locals record whether a key was seen. The non-null Float fields cannot hold that
    // state themselves.
    var id: String? = null
    var latitude: Float? = null
    var longitude: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // For example, {"id":"t","latitude":null} throws here for latitude before longitude's
        // absence is ever checked.
        1 -> latitude = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
            "latitude", reader)
        2 -> longitude = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
            "longitude", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader positioned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every check runs only after the object has been fully read. An input such as {"id":"t"}
    // therefore fails on latitude, the first missing field in argument order.
    return RemoteTrapLocationChange.Location(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
        longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteTrapLocationChange.Location?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("latitude")
    // Latitude and longitude share floatAdapter, so their numeric output format is identical.
    floatAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    floatAdapter.toJson(writer, value_.longitude)
    writer.endObject()
  }
}
