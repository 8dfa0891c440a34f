package nz.torneren.data.domain.remote

import com.google.android.gms.internal.measurement.R1_2
import com.mapbox.maps.extension.style.sources.a_2
import model.BadgeKind
import java.time.Instant
import p9.F_2
import p9.K_2
import p9.r_2
import p9.u_2
import p9.x_2
import q9.f_2

internal class RemoteGatherJsonAdapter(
    moshi: F_2,
) : r_2<RemoteGather>() {
    /**
     * Index order here fixes the when branches in the read method: 0 is trapSerial through 8 for
     * strikes.
     */
    private val options: R1_2 =
        R1_2.S0(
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
     * A primitive long adapter; the JSON value must be a number fitting in a Long.
     */
    private val trapSerialAdapter: r_2<Long> =
        moshi.b(
            Long::class.javaPrimitiveType!!,
            emptySet(),
            "trapSerial",
        )

    private val trapIdAdapter: r_2<String?> =
        moshi.b(
            String::class.java,
            emptySet(),
            "trapId",
        )

    private val trapTypeAdapter: r_2<BadgeKind?> =
        moshi.b(
            BadgeKind::class.java,
            emptySet(),
            "trapType",
        )

    private val gatheredAtAdapter: r_2<Instant> =
        moshi.b(
            Instant::class.java,
            emptySet(),
            "gatheredAt",
        )

    private val gatherId2Adapter: r_2<Int> =
        moshi.b(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "batteryInternalResistance",
        )

    private val gatherIS_VERSIONAdapter: r_2<String> =
        moshi.b(
            String::class.java,
            emptySet(),
            "firmwareVersion",
        )

    private val gatherStateMachineAdapter: r_2<Boolean> =
        moshi.b(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "isDuringSetup",
        )

    /**
     * The boxed Integer type lets movementCount be null where batteryInternalResistance, using the
     * primitive type, cannot.
     */
    private val movementCountAdapter: r_2<Int?> =
        moshi.b(
            Int::class.javaObjectType,
            emptySet(),
            "movementCount",
        )

    /**
     * Element parsing is delegated to the RemoteStrike adapter resolved for List of RemoteStrike.
     */
    private val strikesAdapter: r_2<List<RemoteStrike>> =
        moshi.b(
            K_2.g(List::class.java, RemoteStrike::class.java),
            emptySet(),
            "strikes",
        )

    override fun a(reader: u_2): RemoteGather {
        var trapSerial: Long? = null
        var trapId: String? = null
        var trapType: BadgeKind? = null
        var gatheredAt: Instant? = null
        var batteryInternalResistance: Int? = null
        var firmwareVersion: String? = null
        var isDuringSetup: Boolean? = null
        var movementCount: Int? = null
        var strikes: List<RemoteStrike>? = null

        reader.f()
        while (reader.y()) {
            // Unrecognised keys are skipped, so newer payload fields are tolerated.
            when (reader.j0(options)) {
                -1 -> {
                    reader.p0()
                    reader.q0()
                }

                0 -> {
                    trapSerial = trapSerialAdapter.a(reader) ?: throw f_2.l(
                        "trapSerial",
                        "trapSerial",
                        reader,
                    )
                }

                1 -> {
                    // Null and absent both leave trapId null, with no error.
                    trapId = trapIdAdapter.a(reader)
                }

                2 -> {
                    trapType = trapTypeAdapter.a(reader)
                }

                3 -> {
                    gatheredAt = gatheredAtAdapter.a(reader) ?: throw f_2.l(
                        "gatheredAt",
                        "gatheredAt",
                        reader,
                    )
                }

                4 -> {
                    batteryInternalResistance = gatherId2Adapter.a(reader) ?: throw f_2.l(
                        "batteryInternalResistance",
                        "batteryInternalResistance",
                        reader,
                    )
                }

                5 -> {
                    firmwareVersion = gatherIS_VERSIONAdapter.a(reader) ?: throw f_2.l(
                        "firmwareVersion",
                        "firmwareVersion",
                        reader,
                    )
                }

                6 -> {
                    isDuringSetup = gatherStateMachineAdapter.a(reader) ?: throw f_2.l(
                        "isDuringSetup",
                        "isDuringSetup",
                        reader,
                    )
                }

                7 -> {
                    movementCount = movementCountAdapter.a(reader)
                }

                8 -> {
                    // An empty strikes array is accepted; only null or absence fails.
                    strikes = strikesAdapter.a(reader) ?: throw f_2.l(
                        "strikes",
                        "strikes",
                        reader,
                    )
                }
            }
        }
        reader.k()
        // Required fields are checked only after the object closes, so the error names the first
        // missing one in this order.
        return RemoteGather(
            trapSerial = trapSerial ?: throw f_2.f("trapSerial", "trapSerial", reader),
            trapId = trapId,
            trapType = trapType,
            gatheredAt = gatheredAt
                ?: throw f_2.f("gatheredAt", "gatheredAt", reader),
            batteryInternalResistance = batteryInternalResistance
                ?: throw f_2.f(
                    "batteryInternalResistance",
                    "batteryInternalResistance",
                    reader,
                ),
            firmwareVersion = firmwareVersion
                ?: throw f_2.f("firmwareVersion", "firmwareVersion", reader),
            isDuringSetup = isDuringSetup
                ?: throw f_2.f("isDuringSetup", "isDuringSetup", reader),
            movementCount = movementCount,
            strikes = strikes ?: throw f_2.f("strikes", "strikes", reader),
        )
    }

    override fun c(
        writer: x_2,
        value: RemoteGather?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was " +
                    "null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.p("trapSerial")
        trapSerialAdapter.c(writer, value.trapSerial)

        writer.p("trapId")
        trapIdAdapter.c(writer, value.trapId)

        writer.p("trapType")
        trapTypeAdapter.c(writer, value.trapType)

        writer.p("gatheredAt")
        gatheredAtAdapter.c(writer, value.gatheredAt)

        writer.p("batteryInternalResistance")
        gatherId2Adapter.c(writer, value.batteryInternalResistance)

        writer.p("firmwareVersion")
        gatherIS_VERSIONAdapter.c(writer, value.firmwareVersion)

        writer.p("isDuringSetup")
        gatherStateMachineAdapter.c(writer, value.isDuringSetup)

        writer.p("movementCount")
        // Optional fields are always written, as JSON null when absent, rather than omitted.
        movementCountAdapter.c(writer, value.movementCount)

        writer.p("strikes")
        strikesAdapter.c(writer, value.strikes)

        writer.i()
    }

    override fun toString(): String =
        a_2.h("GeneratedJsonAdapter(RemoteGather)", 34, "toString(...)")
}
