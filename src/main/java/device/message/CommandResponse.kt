package device.message

/**
 * A device's answer to a command (SetCommandRequest, length code 0x12): the command's code and a
 * status byte (0 done).
 */
data class CommandResponse(val code: Int, val status: Byte) : BaseResponse()
