/*
 * Holds optional new values for a trap's name, mount type and firmware version.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonClass
import model.MountType

@JsonClass(generateAdapter = true)
data class RemoteTrapChange(
    val name: String?,
    val mountType: MountType?,
    val firmwareVersion: String?,
)
