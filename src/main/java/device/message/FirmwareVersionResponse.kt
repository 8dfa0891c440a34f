/*
 * Holds the firmware version string reported in a device response.
 */
package device.message

data class FirmwareVersionResponse(val version: String) : BaseResponse()
