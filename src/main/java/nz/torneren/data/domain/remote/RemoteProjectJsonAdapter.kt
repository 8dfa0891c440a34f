/*
 * Reads and writes a RemoteProject as a JSON object with a string id and name, an optional
 * imageUrl and a groups list of RemoteGroup. fromJson fills locals in any key order and builds the
 * project after endObject, using the RemoteGroup adapter from the supplied Moshi for each group.
 * toJson writes id, name, imageUrl and groups in that order, and isHidden is neither read nor
 * written.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteProjectJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteProject>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "imageUrl",
      "groups")

  /**
   * Shared by id and name, which must both be non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Typed as nullable so that imageUrl can carry a JSON null.
   */
  private val imageUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "imageUrl")

  private val groupsAdapter: JsonAdapter<List<RemoteGroup>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGroup::class.java),
      emptySet(), "groups")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteProject)"

  override fun fromJson(reader: JsonReader): RemoteProject {
    var id: String? = null
    var name: String? = null
    var imageUrl: String? = null
    var groups: List<RemoteGroup>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // A null imageUrl and an absent one both yield null, and no missing-key check follows.
        2 -> imageUrl = imageUrlAdapter.fromJson(reader)
        3 -> groups = groupsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groups",
            "groups", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are checked after the full object is read. An empty groups list passes, while
    // {"id":"p1","name":"N"} fails on groups.
    return RemoteProject(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        imageUrl = imageUrl,
        groups = groups ?: throw Util.missingProperty("groups", "groups", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteProject?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("imageUrl")
    imageUrlAdapter.toJson(writer, value.imageUrl)
    writer.name("groups")
    groupsAdapter.toJson(writer, value.groups)
    writer.endObject()
  }
}
