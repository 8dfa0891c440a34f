/*
 * Serializable record with an id, a creation time and an optional deletion time, exposed as
 * DetectorCard.
 */
package nz.torneren.data.domain.remote

import model.DetectorCard
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class RemoteNorleBex(
    override val id: String,
    override val createdAt: Instant,
    override val deletedAt: Instant?,
) : DetectorCard
