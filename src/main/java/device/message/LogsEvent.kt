/*
 * Wraps another BaseResponse inside a response of its own type.
 */
package device.message

data class LogsEvent(val response: BaseResponse) : BaseResponse()
