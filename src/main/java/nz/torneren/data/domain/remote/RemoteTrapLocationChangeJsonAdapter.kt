/*
 * Reads and writes RemoteTrapLocationChange as a JSON object with a single "location" key. Its
 * value is delegated to the adapter Moshi supplies for the nested Location type. Unknown keys are
 * skipped. The key is required: both null and absence throw.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteTrapLocationChangeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteTrapLocationChange>() {
  /**
   * "location" is index 0, and every other key selects -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("location")

  private val locationAdapter: JsonAdapter<RemoteTrapLocationChange.Location> =
      moshi.adapter<RemoteTrapLocationChange.Location>(RemoteTrapLocationChange.Location::class.java,
      emptySet(), "location")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteTrapLocationChange)"

  override fun fromJson(reader: JsonReader): RemoteTrapLocationChange {
    var location: RemoteTrapLocationChange.Location? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit "location": null throws immediately. An object with no location key falls
        // through to missingProperty once the object has been closed.
        0 -> location = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
            "location", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "location" appears twice, the second value replaces the first.
    return RemoteTrapLocationChange(
        location = location ?: throw Util.missingProperty("location", "location", reader)
    )
  }

  /**
   * A null argument throws. Wrap the adapter with nullSafe() when null values must be written.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteTrapLocationChange?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("location")
    locationAdapter.toJson(writer, value_.location)
    writer.endObject()
  }
}
