/*
 * Converts RemoteGather to and from a JSON object with nine keys. It keeps one Moshi adapter per
 * field type and nullability. fromJson fills nullable locals as keys arrive in any order. It then
 * checks that the required fields are present, while trapId, trapType and movementCount may be
 * absent or null. toJson writes all nine keys in a fixed order through the same adapters, so
 * reading and writing agree on names and types.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonReader.Options
import model.BadgeKind
import java.time.Instant
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

internal class RemoteGatherJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteGather>() {
    /**
     * Indices returned by selectName follow this order; for example "gatheredAt" gives 3 and
     * "strikes" gives 8. Reordering this list without changing the branches in fromJson would send
     * values to the wrong fields.
     */
    private val options: Options =
        Options.of(
            "trapSerial",
            "trapId",
            "trapType",
            "gatheredAt",
            "batteryInternalResistance",
            "firmwareVersion",
            "isDuringSetup",
            "movementCount",
            "strikes",
        )

    /**
     * The primitive long type gives an adapter that rejects JSON null, which fromJson still turns
     * into a named unexpectedNull error.
     */
    private val trapSerialAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType!!,
            emptySet(),
            "trapSerial",
        )

    /**
     * Declared nullable because trapId is optional; fromJson stores whatever this returns,
     * including null.
     */
    private val trapIdAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "trapId",
        )

    private val trapTypeAdapter: JsonAdapter<BadgeKind?> =
        moshi.adapter(
            BadgeKind::class.java,
            emptySet(),
            "trapType",
        )

    private val gatheredAtAdapter: JsonAdapter<Instant> =
        moshi.adapter(
            Instant::class.java,
            emptySet(),
            "gatheredAt",
        )

    /**
     * Serves batteryInternalResistance through the primitive int type, so a JSON null is not
     * accepted as a value.
     */
    private val gatherId2Adapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "batteryInternalResistance",
        )

    private val gatherIS_VERSIONAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "firmwareVersion",
        )

    private val gatherStateMachineAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "isDuringSetup",
        )

    /**
     * The boxed Integer type lets a JSON null come back as null, which is how movementCount stays
     * optional while batteryInternalResistance does not.
     */
    private val movementCountAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "movementCount",
        )

    /**
     * Parameterized as List<RemoteStrike>, so each element is read and written by whatever adapter
     * Moshi resolves for RemoteStrike.
     */
    private val strikesAdapter: JsonAdapter<List<RemoteStrike>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RemoteStrike::class.java),
            emptySet(),
            "strikes",
        )

    override fun fromJson(reader: JsonReader): RemoteGather {
        // Each local starts as null so that a key never seen can be told apart from one that was
        // read.
        var trapSerial: Long? = null
        var trapId: String? = null
        var trapType: BadgeKind? = null
        var gatheredAt: Instant? = null
        var batteryInternalResistance: Int? = null
        var firmwareVersion: String? = null
        var isDuringSetup: Boolean? = null
        var movementCount: Int? = null
        var strikes: List<RemoteStrike>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For example, a key "foo" is not in options, so selectName gives -1 and both
                    // the name and the value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    trapSerial = trapSerialAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "trapSerial",
                        "trapSerial",
                        reader,
                    )
                }

                1 -> {
                    // A JSON null is stored as is, and a missing key leaves null, so trapId ends
                    // up null in both cases.
                    trapId = trapIdAdapter.fromJson(reader)
                }

                2 -> {
                    trapType = trapTypeAdapter.fromJson(reader)
                }

                3 -> {
                    gatheredAt = gatheredAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "gatheredAt",
                        "gatheredAt",
                        reader,
                    )
                }

                4 -> {
                    batteryInternalResistance = gatherId2Adapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "batteryInternalResistance",
                        "batteryInternalResistance",
                        reader,
                    )
                }

                5 -> {
                    firmwareVersion = gatherIS_VERSIONAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "firmwareVersion",
                        "firmwareVersion",
                        reader,
                    )
                }

                6 -> {
                    isDuringSetup = gatherStateMachineAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isDuringSetup",
                        "isDuringSetup",
                        reader,
                    )
                }

                7 -> {
                    // Like trapId and trapType, movementCount accepts null and needs no presence
                    // check at construction.
                    movementCount = movementCountAdapter.fromJson(reader)
                }

                8 -> {
                    // An empty array is valid here; only a JSON null fails.
                    strikes = strikesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "strikes",
                        "strikes",
                        reader,
                    )
                }
            }
        }
        reader.endObject()
        // Each required field throws missingProperty if its key never appeared. The three optional
        // fields are passed through unchecked.
        return RemoteGather(
            trapSerial = trapSerial ?: throw Util.missingProperty("trapSerial", "trapSerial", reader),
            trapId = trapId,
            trapType = trapType,
            gatheredAt = gatheredAt
                ?: throw Util.missingProperty("gatheredAt", "gatheredAt", reader),
            batteryInternalResistance = batteryInternalResistance
                ?: throw Util.missingProperty(
                    "batteryInternalResistance",
                    "batteryInternalResistance",
                    reader,
                ),
            firmwareVersion = firmwareVersion
                ?: throw Util.missingProperty("firmwareVersion", "firmwareVersion", reader),
            isDuringSetup = isDuringSetup
                ?: throw Util.missingProperty("isDuringSetup", "isDuringSetup", reader),
            movementCount = movementCount,
            strikes = strikes ?: throw Util.missingProperty("strikes", "strikes", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RemoteGather?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was " +
                    "null! Wrap in .nullSafe() to write nullable values.")
        }
        // Whether a null optional field and its name appear in the output depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("trapSerial")
        trapSerialAdapter.toJson(writer, value.trapSerial)

        writer.name("trapId")
        trapIdAdapter.toJson(writer, value.trapId)

        writer.name("trapType")
        trapTypeAdapter.toJson(writer, value.trapType)

        writer.name("gatheredAt")
        gatheredAtAdapter.toJson(writer, value.gatheredAt)

        writer.name("batteryInternalResistance")
        gatherId2Adapter.toJson(writer, value.batteryInternalResistance)

        writer.name("firmwareVersion")
        gatherIS_VERSIONAdapter.toJson(writer, value.firmwareVersion)

        writer.name("isDuringSetup")
        gatherStateMachineAdapter.toJson(writer, value.isDuringSetup)

        writer.name("movementCount")
        movementCountAdapter.toJson(writer, value.movementCount)

        writer.name("strikes")
        strikesAdapter.toJson(writer, value.strikes)

        writer.endObject()
    }

    /**
     * Gives a fixed label for this adapter in logs and error messages.
     */
    override fun toString(): String =
        buildString(34) { append("GeneratedJsonAdapter(RemoteGather)") }
}
