package nz.torneren.data.domain.remote

import com.google.android.gms.internal.measurement.R1_2
import com.mapbox.maps.extension.style.sources.a_2
import java.time.Instant
import p9.F_2
import p9.r_2
import p9.u_2
import p9.x_2
import q9.f_2

internal class RemoteGasChangeJsonAdapter(
    moshi: F_2,
) : r_2<RemoteGasChange>() {
    /**
     * Indices 0 to 2 line up with the when branches below.
     */
    private val options: R1_2 = R1_2.S0("id", "at", "createdAt")

    private val stringAdapter: r_2<String> =
        moshi.b(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * Used for both at and createdAt, since both are non-null Instant.
     */
    private val atAdapter: r_2<Instant> =
        moshi.b(
            Instant::class.java,
            emptySet(),
            "at",
        )

    override fun a(reader: u_2): RemoteGasChange {
        var id: String? = null
        var at: Instant? = null
        var createdAt: Instant? = null
        reader.f()
        while (reader.y()) {
            // Unknown keys are skipped rather than rejected.
            when (reader.j0(options)) {
                -1 -> {
                    reader.p0()
                    reader.q0()
                }

                0 -> {
                    id = stringAdapter.a(reader) ?: throw f_2.l(
                        "id",
                        "id",
                        reader,
                    )
                }

                1 -> {
                    at = atAdapter.a(reader) ?: throw f_2.l(
                        "at",
                        "at",
                        reader,
                    )
                }

                2 -> {
                    // createdAt is required just like at; null or absence both throw.
                    createdAt = atAdapter.a(reader) ?: throw f_2.l(
                        "createdAt",
                        "createdAt",
                        reader,
                    )
                }
            }
        }
        reader.k()
        // Any required field missing from the object throws here, after the whole object has been
        // consumed.
        return RemoteGasChange(
            id = id ?: throw f_2.f("id", "id", reader),
            at = at ?: throw f_2.f("at", "at", reader),
            createdAt = createdAt ?: throw f_2.f("createdAt", "createdAt", reader),
        )
    }

    override fun c(
        writer: x_2,
        value: RemoteGasChange?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.p("id")
        stringAdapter.c(writer, value.id)
        writer.p("at")
        atAdapter.c(writer, value.at)
        writer.p("createdAt")
        // createdAt reuses the at adapter, matching how it is read.
        atAdapter.c(writer, value.createdAt)
        writer.i()
    }

    override fun toString(): String =
        a_2.h("GeneratedJsonAdapter(RemoteGasChange)", 37, "toString(...)")
}
