/*
 * Lets Moshi map Instant values to and from ISO-8601 text; Instant.parse throws on malformed
 * strings.
 */
package nz.torneren.data.remote

import java.time.Instant

import com.squareup.moshi.ToJson
import com.squareup.moshi.FromJson

class InstantTypeAdapter {
    @FromJson
    fun fromJson(value: String): Instant = Instant.parse(value)

    @ToJson
    fun toJson(value: Instant): String = value.toString()

}
