/*
 * Holds the hardware build target string from a device response.
 */
package device.message

data class HardwareBuildTargetResponse(val hardwareBuildTarget: String) : BaseResponse()
