/*
 * Converts RemoteUser to and from a JSON object of eleven named fields. fromJson collects values
 * into locals and uses a bitmask to record whether the defaulted diagnosticUsage key was present.
 * If it was present, fromJson calls the primary constructor directly. If it was absent, fromJson
 * calls Kotlin's reflected defaults constructor so the class's own default applies. That
 * constructor is looked up once and cached in a volatile field. toJson writes all fields in
 * options order and rejects a null value.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import java.time.Instant
import model.UserRole

class RemoteUserJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteUser>() {
  /**
   * Index positions here must match the numeric cases in fromJson.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "id",
      "name",
      "email",
      "password",
      "role",
      "pushId",
      "createdAt",
      "disabledAt",
      "locale",
      "diagnosticUsage",
      "showC20PromotionBanner",
    )

  /**
   * Non-null String adapter shared by id, name, email and pushId.
   */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(
      String::class.java,
      emptySet(),
      "id",
    )

  /**
   * Nullable String adapter shared by password and locale.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(
      String::class.java,
      emptySet(),
      "password",
    )

  private val nullableUserRoleAdapter: JsonAdapter<UserRole?> =
    moshi.adapter(
      UserRole::class.java,
      emptySet(),
      "role",
    )

  private val instantAdapter: JsonAdapter<Instant> =
    moshi.adapter(
      Instant::class.java,
      emptySet(),
      "createdAt",
    )

  private val nullableInstantAdapter: JsonAdapter<Instant?> =
    moshi.adapter(
      Instant::class.java,
      emptySet(),
      "disabledAt",
    )

  /**
   * Primitive Boolean adapter shared by diagnosticUsage and showC20PromotionBanner; fromJson turns
   * a JSON null for either into an unexpectedNull failure.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(
      Boolean::class.javaPrimitiveType,
      emptySet(),
      "diagnosticUsage",
    )

  /**
   * Filled lazily by fromJson. Concurrent first calls may each run the lookup, and each stores the
   * same constructor.
   */
  @Volatile
  private var cachedConstructor: Constructor<RemoteUser>? = null

  override fun fromJson(reader: JsonReader): RemoteUser {
    var id: String? = null
    var name: String? = null
    var email: String? = null
    var password: String? = null
    var role: UserRole? = null
    var pushId: String? = null
    var createdAt: Instant? = null
    var disabledAt: Instant? = null
    var locale: String? = null
    // Starts as false rather than null, so a non-null Boolean reaches the reflected constructor's
    // primitive slot even when the key is absent. That value is then ignored because its mask bit
    // stays set.
    var diagnosticUsage: Boolean? = false
    var showC20PromotionBanner: Boolean? = null
    // All bits set (-1). A set bit at a parameter's position tells the defaults constructor to use
    // that parameter's default, and diagnosticUsage, at position 9, is the only parameter with
    // one.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }

        1 -> {
          name =
            stringAdapter.fromJson(reader)
              ?: throw unexpectedNull("name", "name", reader)
        }

        2 -> {
          email =
            stringAdapter.fromJson(reader)
              ?: throw unexpectedNull("email", "email", reader)
        }

        3 -> {
          password = nullableStringAdapter.fromJson(reader)
        }

        4 -> {
          role = nullableUserRoleAdapter.fromJson(reader)
        }

        5 -> {
          pushId =
            stringAdapter.fromJson(reader)
              ?: throw unexpectedNull("pushId", "pushId", reader)
        }

        6 -> {
          createdAt =
            instantAdapter.fromJson(reader)
              ?: throw unexpectedNull("createdAt", "createdAt", reader)
        }

        7 -> {
          disabledAt = nullableInstantAdapter.fromJson(reader)
        }

        8 -> {
          locale = nullableStringAdapter.fromJson(reader)
        }

        9 -> {
          diagnosticUsage =
            booleanAdapter.fromJson(reader)
              ?: throw unexpectedNull("diagnosticUsage", "diagnosticUsage", reader)
          // Clears bit 9 (0x200): -1 and 0xFFFFFDFF gives 0xFFFFFDFF, which marks diagnosticUsage
          // as supplied from JSON.
          mask = mask and 0xFFFFFDFF.toInt()
        }

        10 -> {
          showC20PromotionBanner =
            booleanAdapter.fromJson(reader)
              ?: throw unexpectedNull("showC20PromotionBanner", "showC20PromotionBanner", reader)
        }

        -1 -> {
          // selectName returns -1 for a key not in options, and the key and its whole value are
          // skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every defaulted parameter was read, so the primary constructor can be used directly
    if (mask == 0xFFFFFDFF.toInt()) {
      // The cast of diagnosticUsage cannot fail, because the local is either its initial false or
      // a value already checked non-null.
      return RemoteUser(
        id =
          id
            ?: throw missingProperty("id", "id", reader),
        name =
          name
            ?: throw missingProperty("name", "name", reader),
        email =
          email
            ?: throw missingProperty("email", "email", reader),
        password = password,
        role = role,
        pushId =
          pushId
            ?: throw missingProperty("pushId", "pushId", reader),
        createdAt =
          createdAt
            ?: throw missingProperty("createdAt", "createdAt", reader),
        disabledAt = disabledAt,
        locale = locale,
        diagnosticUsage = diagnosticUsage as Boolean,
        showC20PromotionBanner =
          showC20PromotionBanner
            ?: throw missingProperty("showC20PromotionBanner", "showC20PromotionBanner", reader),
      )
    } else {
      // The parameter types are the eleven properties followed by the Int mask and the marker type
      // that Kotlin's defaults constructor takes. The lookup repeats only until the first result
      // is cached.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RemoteUser> =
        this.cachedConstructor ?: RemoteUser::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          UserRole::class.java,
          String::class.java,
          Instant::class.java,
          Instant::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { cachedConstructor = it }
      // Required fields still throw missingProperty before the call. The trailing null fills the
      // marker parameter, and because bit 9 of mask is set, JSON without diagnosticUsage produces
      // diagnosticUsage = false.
      return localConstructor.newInstance(
        id ?: throw missingProperty("id", "id", reader),
        name ?: throw missingProperty("name", "name", reader),
        email ?: throw missingProperty("email", "email", reader),
        password,
        role,
        pushId ?: throw missingProperty("pushId", "pushId", reader),
        createdAt ?: throw missingProperty("createdAt", "createdAt", reader),
        disabledAt,
        locale,
        diagnosticUsage,
        showC20PromotionBanner
            ?: throw missingProperty("showC20PromotionBanner", "showC20PromotionBanner", reader),
        mask,
        null,
      )
    }
  }

  override fun toJson(
    writer: JsonWriter,
    value: RemoteUser?,
  ) {
    // A null value is rejected rather than written; wrap the adapter with nullSafe() to allow it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all eleven fields in options order, password included. Null fields are emitted or
    // dropped according to the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("password")
    nullableStringAdapter.toJson(writer, value.password)
    writer.name("role")
    nullableUserRoleAdapter.toJson(writer, value.role)
    writer.name("pushId")
    stringAdapter.toJson(writer, value.pushId)
    writer.name("createdAt")
    instantAdapter.toJson(writer, value.createdAt)
    writer.name("disabledAt")
    nullableInstantAdapter.toJson(writer, value.disabledAt)
    writer.name("locale")
    nullableStringAdapter.toJson(writer, value.locale)
    writer.name("diagnosticUsage")
    booleanAdapter.toJson(writer, value.diagnosticUsage)
    writer.name("showC20PromotionBanner")
    booleanAdapter.toJson(writer, value.showC20PromotionBanner)
    writer.endObject()
  }

  /**
   * Fixed label naming the target type.
   */
  override fun toString(): String = "GeneratedJsonAdapter(RemoteUser)"
}
