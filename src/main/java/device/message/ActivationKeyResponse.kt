package device.message

import java.util.UUID

/**
 * Response carrying the device's activation key, as the bytes the device sent.
 */
data class ActivationKeyResponse(val key: ByteArray) : BaseResponse()
