package nz.torneren.data.remote

import java.time.Instant

import p9.L_2
import p9.n_2

class InstantTypeAdapter {
    /**
     * Parses ISO-8601 text such as "2024-01-01T00:00:00Z"; text in any other form throws instead
     * of giving null.
     */
    @n_2
    fun fromJson(value: String): Instant = Instant.parse(value)

    /**
     * Instant.toString writes ISO-8601 in UTC, so toJson output reads straight back through
     * fromJson.
     */
    @L_2
    fun toJson(value: Instant): String = value.toString()

}
