package device.message

/**
 * What a trap device sends back: every response and event message extends it.
 */
abstract class BaseResponse
