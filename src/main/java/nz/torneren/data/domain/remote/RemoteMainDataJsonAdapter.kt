/*
 * Reads and writes the top-level RemoteMainData object and hands each of its four keys to its own
 * child adapter: a RemoteUser, a nullable list of RemoteNorleBex under detectorCards, a list of
 * RemoteTrap.WithEvents under personalTraps and a list of RemoteProject. fromJson accepts keys in
 * any order and builds the result after endObject. Nested objects are parsed by whatever adapters
 * the supplied Moshi returns for those types. toJson writes user, detectorCards, personalTraps and
 * projects in that order.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteMainDataJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMainData>() {
  /**
   * Index order is user 0, detectorCards 1, personalTraps 2 and projects 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user", "detectorCards",
      "personalTraps", "projects")

  private val userAdapter: JsonAdapter<RemoteUser> = moshi.adapter(RemoteUser::class.java,
      emptySet(), "user")

  private val detectorCardsAdapter: JsonAdapter<List<RemoteNorleBex>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteNorleBex::class.java),
      emptySet(), "detectorCards")

  private val personalTrapsAdapter: JsonAdapter<List<RemoteTrap.WithEvents>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteTrap.WithEvents::class.java),
      emptySet(), "personalTraps")

  private val projectsAdapter: JsonAdapter<List<RemoteProject>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteProject::class.java),
      emptySet(), "projects")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteMainData)"

  override fun fromJson(reader: JsonReader): RemoteMainData {
    var user: RemoteUser? = null
    var detectorCards: List<RemoteNorleBex>? = null
    var personalTraps: List<RemoteTrap.WithEvents>? = null
    var projects: List<RemoteProject>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> user = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
        // Only detectorCards accepts null: a JSON null and a missing key both leave it null, so an
        // object with just user, personalTraps and projects still parses.
        1 -> detectorCards = detectorCardsAdapter.fromJson(reader)
        2 -> personalTraps = personalTrapsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "personalTraps", "personalTraps", reader)
        3 -> projects = projectsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projects",
            "projects", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // user, personalTraps and projects are checked only after the whole object is consumed. An
    // empty list passes, and only an absent key fails.
    return RemoteMainData(
        user = user ?: throw Util.missingProperty("user", "user", reader),
        detectorCards = detectorCards,
        personalTraps = personalTraps ?: throw Util.missingProperty("personalTraps",
            "personalTraps", reader),
        projects = projects ?: throw Util.missingProperty("projects", "projects", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteMainData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    userAdapter.toJson(writer, value.user)
    writer.name("detectorCards")
    // A null list is passed on to the list adapter, and whether the detectorCards key then appears
    // depends on the writer's serializeNulls setting.
    detectorCardsAdapter.toJson(writer, value.detectorCards)
    writer.name("personalTraps")
    personalTrapsAdapter.toJson(writer, value.personalTraps)
    writer.name("projects")
    projectsAdapter.toJson(writer, value.projects)
    writer.endObject()
  }
}
