/*
 * Converts RemoteTrap.WithEvents to and from a JSON object with seventeen named fields. Each
 * field's value goes through an adapter that is taken from the Moshi instance once, at
 * construction. fromJson matches each incoming key to the options table by index and stores the
 * value in a local. It builds the object only after the whole JSON object is read, so key order in
 * the JSON does not matter. Required fields fail on an explicit null or on absence, and nullable
 * fields stay null when absent. toJson writes every field in the same order as the options table.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.time.Instant
import model.BadgeKind
import model.MountType

class RemoteTrap_WithEventsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteTrap.WithEvents>() {

  /**
   * A name's position in this list is the index selectName returns, so the numeric cases in
   * fromJson must keep the same order when a key is added, removed or moved.
   */
  private val options: Options =
    Options.of("id", "groupId", "name", "serial", "firmwareVersion",
        "batteryInternalResistance", "mountType", "lastSynced", "createdAt", "canEdit",
        "sharedBy", "location", "strikes", "gasChanges", "lureChanges", "type",
        "activationKey")

  /**
   * Non-null String adapter shared by id and name.
   */
  private val idAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Nullable String adapter shared by groupId, firmwareVersion, sharedBy and activationKey, so a
   * JSON null for any of them is read as null.
   */
  private val stringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "groupId")

  private val serialAdapter: JsonAdapter<Long> =
    moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "serial")

  /**
   * Requested with the boxed Int type, so batteryInternalResistance can come back as null.
   */
  private val batteryResistanceAdapter: JsonAdapter<Int?> =
    moshi.adapter(Int::class.javaObjectType, emptySet(), "batteryInternalResistance")

  private val mountTypeAdapter: JsonAdapter<MountType?> =
    moshi.adapter(MountType::class.java, emptySet(), "mountType")

  private val lastSyncedAdapter: JsonAdapter<Instant?> =
    moshi.adapter(Instant::class.java, emptySet(), "lastSynced")

  private val createdAtAdapter: JsonAdapter<Instant> =
    moshi.adapter(Instant::class.java, emptySet(), "createdAt")

  private val canEditAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "canEdit")

  private val locationAdapter: JsonAdapter<RemoteTrapLocation?> =
    moshi.adapter(RemoteTrapLocation::class.java, emptySet(), "location")

  /**
   * Built from a parameterized List type, so each element is decoded with RemoteStrike's own
   * adapter; the two list adapters below work the same way.
   */
  private val strikesAdapter: JsonAdapter<List<RemoteStrike>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, RemoteStrike::class.java),
        emptySet(), "strikes")

  private val gasChangesAdapter: JsonAdapter<List<RemoteGasChange>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGasChange::class.java),
        emptySet(), "gasChanges")

  private val lureChangesAdapter: JsonAdapter<List<RemoteLureChange>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, RemoteLureChange::class.java),
        emptySet(), "lureChanges")

  private val typeAdapter: JsonAdapter<BadgeKind> =
    moshi.adapter(BadgeKind::class.java, emptySet(), "type")

  /**
   * Returns a fixed label naming the target type, seen when the adapter is printed.
   */
  override fun toString(): String {
    return "GeneratedJsonAdapter(RemoteTrap.WithEvents)"
  }

  /**
   * Every local starts as null, meaning "not seen yet". A repeated key overwrites the earlier
   * value, so {"id":"a","id":"b",...} yields id "b".
   */
  override fun fromJson(reader: JsonReader): RemoteTrap.WithEvents {
    var id: String? = null
    var groupId: String? = null
    var name: String? = null
    var serial: Long? = null
    var firmwareVersion: String? = null
    var batteryInternalResistance: Int? = null
    var mountType: MountType? = null
    var lastSynced: Instant? = null
    var createdAt: Instant? = null
    var canEdit: Boolean? = null
    var sharedBy: String? = null
    var location: RemoteTrapLocation? = null
    var strikes: List<RemoteStrike>? = null
    var gasChanges: List<RemoteGasChange>? = null
    var lureChanges: List<RemoteLureChange>? = null
    var type: BadgeKind? = null
    var activationKey: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null for a required field fails here with
        // unexpectedNull. This is separate from the missingProperty failure raised below when the
        // key is absent.
        0 -> id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> groupId = stringAdapter.fromJson(reader)
        2 -> name = idAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        3 -> serial = serialAdapter.fromJson(reader) ?: throw unexpectedNull("serial", "serial",
            reader)
        4 -> firmwareVersion = stringAdapter.fromJson(reader)
        5 -> batteryInternalResistance = batteryResistanceAdapter.fromJson(reader)
        6 -> mountType = mountTypeAdapter.fromJson(reader)
        7 -> lastSynced = lastSyncedAdapter.fromJson(reader)
        8 -> createdAt = createdAtAdapter.fromJson(reader) ?: throw unexpectedNull("createdAt",
            "createdAt", reader)
        9 -> canEdit = canEditAdapter.fromJson(reader) ?: throw unexpectedNull("canEdit",
            "canEdit", reader)
        10 -> sharedBy = stringAdapter.fromJson(reader)
        11 -> location = locationAdapter.fromJson(reader)
        12 -> strikes = strikesAdapter.fromJson(reader) ?: throw unexpectedNull("strikes",
            "strikes", reader)
        13 -> gasChanges = gasChangesAdapter.fromJson(reader) ?: throw unexpectedNull("gasChanges",
            "gasChanges", reader)
        14 -> lureChanges = lureChangesAdapter.fromJson(reader) ?: throw unexpectedNull("lureChanges",
            "lureChanges", reader)
        15 -> type = typeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        16 -> activationKey = stringAdapter.fromJson(reader)
        else -> {
          // Keys not in options are skipped together with their whole value, however deeply
          // nested, so extra fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Closing the object first leaves the reader positioned after it before construction can throw
    // or return.
    reader.endObject()
    // A required local still null here means its key never appeared. The checks run in argument
    // order, so an object lacking both serial and type fails on serial.
    return RemoteTrap.WithEvents(
        id = id ?: throw missingProperty("id", "id", reader),
        groupId = groupId,
        name = name ?: throw missingProperty("name", "name", reader),
        serial = serial ?: throw missingProperty("serial", "serial", reader),
        firmwareVersion = firmwareVersion,
        batteryInternalResistance = batteryInternalResistance,
        mountType = mountType,
        lastSynced = lastSynced,
        createdAt = createdAt ?: throw missingProperty("createdAt", "createdAt", reader),
        canEdit = canEdit ?: throw missingProperty("canEdit", "canEdit", reader),
        sharedBy = sharedBy,
        location = location,
        strikes = strikes ?: throw missingProperty("strikes", "strikes", reader),
        gasChanges = gasChanges ?: throw missingProperty("gasChanges", "gasChanges", reader),
        lureChanges = lureChanges ?: throw missingProperty("lureChanges", "lureChanges", reader),
        type = type ?: throw missingProperty("type", "type", reader),
        activationKey = activationKey)
  }

  /**
   * A null value is rejected rather than written as JSON null; callers that need nulls must wrap
   * this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: RemoteTrap.WithEvents?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, nullable ones included. Whether a null is emitted or dropped depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("groupId")
    stringAdapter.toJson(writer, value.groupId)
    writer.name("name")
    idAdapter.toJson(writer, value.name)
    writer.name("serial")
    serialAdapter.toJson(writer, value.serial)
    writer.name("firmwareVersion")
    stringAdapter.toJson(writer, value.firmwareVersion)
    writer.name("batteryInternalResistance")
    batteryResistanceAdapter.toJson(writer, value.batteryInternalResistance)
    writer.name("mountType")
    mountTypeAdapter.toJson(writer, value.mountType)
    writer.name("lastSynced")
    lastSyncedAdapter.toJson(writer, value.lastSynced)
    writer.name("createdAt")
    createdAtAdapter.toJson(writer, value.createdAt)
    writer.name("canEdit")
    canEditAdapter.toJson(writer, value.canEdit)
    writer.name("sharedBy")
    stringAdapter.toJson(writer, value.sharedBy)
    writer.name("location")
    locationAdapter.toJson(writer, value.location)
    writer.name("strikes")
    strikesAdapter.toJson(writer, value.strikes)
    writer.name("gasChanges")
    gasChangesAdapter.toJson(writer, value.gasChanges)
    writer.name("lureChanges")
    lureChangesAdapter.toJson(writer, value.lureChanges)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("activationKey")
    stringAdapter.toJson(writer, value.activationKey)
    writer.endObject()
  }
}
