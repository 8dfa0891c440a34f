/*
 * Holds the raw key bytes carried by an activation-key response.
 */
package device.message

import java.util.UUID

data class ActivationKeyResponse(val key: ByteArray) : BaseResponse()
