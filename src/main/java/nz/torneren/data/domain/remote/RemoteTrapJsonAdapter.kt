/*
 * Converts RemoteTrap to and from a JSON object whose 14 keys are listed in options, using one
 * Moshi adapter per field type. fromJson reads keys in any order into local variables, skips
 * unknown keys, and builds the RemoteTrap only after the whole object has been consumed. id, name,
 * serial, createdAt, canEdit and type are required: an explicit JSON null fails at once, and an
 * absent key fails after endObject. The other fields accept both null and absence. toJson writes
 * every key in the fixed options order.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant
import model.BadgeKind
import model.MountType

class RemoteTrapJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteTrap>() {
  /**
   * selectName returns a key's index in this list, or -1 for a key not in it, so the numbers in
   * the when branches of fromJson must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "groupId", "name", "serial", "firmwareVersion", "batteryInternalResistance", "mountType",
      "lastSynced", "createdAt", "canEdit", "sharedBy", "location", "type", "activationKey")

  /**
   * One adapter instance serves every field of the same type. stringAdapter is shared by id and
   * name, and nullableStringAdapter by groupId, firmwareVersion, sharedBy and activationKey. The
   * trailing name only labels errors raised by the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "groupId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "serial")

  /**
   * javaObjectType asks for the boxed Integer, whose adapter admits null, unlike the primitive
   * lookups used for serial and canEdit.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "batteryInternalResistance")

  private val nullableMountTypeAdapter: JsonAdapter<MountType?> =
      moshi.adapter<MountType?>(MountType::class.java, emptySet(), "mountType")

  private val nullableInstantAdapter: JsonAdapter<Instant?> =
      moshi.adapter<Instant?>(Instant::class.java, emptySet(), "lastSynced")

  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter<Instant>(Instant::class.java,
      emptySet(), "createdAt")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "canEdit")

  private val remoteTrapLocationAdapter: JsonAdapter<RemoteTrapLocation?> =
      moshi.adapter<RemoteTrapLocation?>(RemoteTrapLocation::class.java, emptySet(), "location")

  private val badgeKindAdapter: JsonAdapter<BadgeKind> = moshi.adapter<BadgeKind>(BadgeKind::class.java,
      emptySet(), "type")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteTrap)"

  override fun fromJson(reader: JsonReader): RemoteTrap {
    // Each slot starts as null so that "never seen" can be told apart afterwards. If a key
    // repeats, the last value read wins.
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
    var type: BadgeKind? = null
    var activationKey: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required field given as an explicit null, for example {"id":null}, throws here while
        // its key is being read, before any other key is checked.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // Nullable fields store whatever their adapter returns, so an explicit null and an absent
        // key both end up as null.
        1 -> groupId = nullableStringAdapter.fromJson(reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        3 -> serial = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serial", "serial",
            reader)
        4 -> firmwareVersion = nullableStringAdapter.fromJson(reader)
        5 -> batteryInternalResistance = nullableIntAdapter.fromJson(reader)
        6 -> mountType = nullableMountTypeAdapter.fromJson(reader)
        7 -> lastSynced = nullableInstantAdapter.fromJson(reader)
        8 -> createdAt = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "createdAt", reader)
        9 -> canEdit = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canEdit",
            "canEdit", reader)
        10 -> sharedBy = nullableStringAdapter.fromJson(reader)
        11 -> location = remoteTrapLocationAdapter.fromJson(reader)
        12 -> type = badgeKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        13 -> activationKey = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well as the name, or the next loop pass would read that
          // value as if it were a key.
          reader.skipValue()
        }
      }
    }
    // Closing the object first means a missing required key is reported only after the whole
    // object has been read. For example, an object without "serial" fails at
    // missingProperty("serial").
    reader.endObject()
    return RemoteTrap(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        groupId = groupId,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        serial = serial ?: throw Util.missingProperty("serial", "serial", reader),
        firmwareVersion = firmwareVersion,
        batteryInternalResistance = batteryInternalResistance,
        mountType = mountType,
        lastSynced = lastSynced,
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
        canEdit = canEdit ?: throw Util.missingProperty("canEdit", "canEdit", reader),
        sharedBy = sharedBy,
        location = location,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        activationKey = activationKey
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteTrap?) {
    if (value_ == null) {
      // Callers that may pass null must use nullSafe(), which writes JSON null instead of calling
      // this method.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as in options. Whether a null nullable value appears in
    // the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("groupId")
    nullableStringAdapter.toJson(writer, value_.groupId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("serial")
    longAdapter.toJson(writer, value_.serial)
    writer.name("firmwareVersion")
    nullableStringAdapter.toJson(writer, value_.firmwareVersion)
    writer.name("batteryInternalResistance")
    nullableIntAdapter.toJson(writer, value_.batteryInternalResistance)
    writer.name("mountType")
    nullableMountTypeAdapter.toJson(writer, value_.mountType)
    writer.name("lastSynced")
    nullableInstantAdapter.toJson(writer, value_.lastSynced)
    writer.name("createdAt")
    instantAdapter.toJson(writer, value_.createdAt)
    writer.name("canEdit")
    booleanAdapter.toJson(writer, value_.canEdit)
    writer.name("sharedBy")
    nullableStringAdapter.toJson(writer, value_.sharedBy)
    writer.name("location")
    remoteTrapLocationAdapter.toJson(writer, value_.location)
    writer.name("type")
    badgeKindAdapter.toJson(writer, value_.type)
    writer.name("activationKey")
    nullableStringAdapter.toJson(writer, value_.activationKey)
    writer.endObject()
  }
}
