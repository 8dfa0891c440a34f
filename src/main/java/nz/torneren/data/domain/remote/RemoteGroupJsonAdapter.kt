/*
 * Reads and writes a RemoteGroup as a JSON object with the string keys id and name and a traps
 * list of RemoteTrap.WithEvents. fromJson takes keys in any order into locals and builds the group
 * only after the object is closed. toJson writes the three keys in a fixed order. The option table
 * and both child adapters are built once and serve both directions.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteGroupJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteGroup>() {
  /**
   * Positions match the when branches in fromJson: id is 0, name is 1 and traps is 2, and any
   * other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "traps")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val trapsAdapter: JsonAdapter<List<RemoteTrap.WithEvents>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteTrap.WithEvents::class.java),
      emptySet(), "traps")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteGroup)"

  override fun fromJson(reader: JsonReader): RemoteGroup {
    var id: String? = null
    var name: String? = null
    var traps: List<RemoteTrap.WithEvents>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once, and a repeated key overwrites the earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> traps = trapsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("traps", "traps",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are checked only here, after endObject, so {"id":"g1","traps":[]} fails on name
    // once the whole object has been read.
    return RemoteGroup(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        traps = traps ?: throw Util.missingProperty("traps", "traps", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteGroup?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("traps")
    trapsAdapter.toJson(writer, value.traps)
    writer.endObject()
  }
}
