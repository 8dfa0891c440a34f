package nz.torneren.data.domain.remote

import com.google.android.gms.internal.measurement.R1_2
import com.mapbox.maps.extension.style.sources.a_2
import java.time.Instant
import p9.F_2
import p9.r_2
import p9.u_2
import p9.x_2
import q9.f_2

internal class RemoteNorleBexJsonAdapter(
    moshi: F_2,
) : r_2<RemoteNorleBex>() {
    /**
     * Option indices 0 to 2 match the when branches in the read method; reordering this list
     * breaks the mapping.
     */
    private val options: R1_2 = R1_2.S0("id", "createdAt", "deletedAt")

    private val stringAdapter: r_2<String> =
        moshi.b(String::class.java, emptySet(), "id")

    private val createdAtAdapter: r_2<Instant> =
        moshi.b(Instant::class.java, emptySet(), "createdAt")

    /**
     * Shares the Instant type with createdAt but is kept nullable, so an explicit JSON null is
     * accepted.
     */
    private val deletedAtAdapter: r_2<Instant?> =
        moshi.b(Instant::class.java, emptySet(), "deletedAt")

    override fun a(reader: u_2): RemoteNorleBex {
        var id: String? = null
        var createdAt: Instant? = null
        var deletedAt: Instant? = null

        reader.f()
        while (reader.y()) {
            // Unknown keys (-1) have their name and value skipped, so extra server fields do not
            // fail parsing.
            when (reader.j0(options)) {
                -1 -> {
                    reader.p0()
                    reader.q0()
                }

                0 -> {
                    // An explicit null for id fails at once as an unexpected null; a missing id
                    // fails after the object ends.
                    id =
                        stringAdapter.a(reader) ?: throw f_2.l(
                            "id",
                            "id",
                            reader,
                        )
                }

                1 -> {
                    createdAt = createdAtAdapter.a(reader)
                        ?: throw f_2.l("createdAt", "createdAt", reader)
                }

                2 -> {
                    // No null check here: a null or absent deletedAt both give null.
                    deletedAt = deletedAtAdapter.a(reader)
                }
            }
        }
        reader.k()
        return RemoteNorleBex(
            id = id ?: throw f_2.f("id", "id", reader),
            createdAt = createdAt ?: throw f_2.f("createdAt", "createdAt", reader),
            deletedAt = deletedAt,
        )
    }

    override fun c(
        writer: x_2,
        value: RemoteNorleBex?,
    ) {
        if (value == null) {
            // This adapter never writes a null value itself; callers needing that must wrap it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.p("id")
        stringAdapter.c(writer, value.id)
        writer.p("createdAt")
        createdAtAdapter.c(writer, value.createdAt)
        writer.p("deletedAt")
        // deletedAt is always written, as JSON null when absent.
        deletedAtAdapter.c(writer, value.deletedAt)
        writer.i()
    }

    override fun toString(): String =
        a_2.h("GeneratedJsonAdapter(RemoteNorleBex)", 40, "toString(...)")
}
