/*
 * Serializable record of a gas change with an id, its time and creation time, exposed as
 * GasChange.
 */
package nz.torneren.data.domain.remote

import model.GasChange
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class RemoteGasChange(
    override val id: String,
    override val at: Instant,
    val createdAt: Instant,
) : GasChange
