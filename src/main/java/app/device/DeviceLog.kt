package app.device

/**
 * Writes one entry to a device's log through its [DeviceLogger].
 */
object DeviceLog {
    fun log(logger: DeviceLogger, tag: String, message: String) {
        logger.log(tag, message)
    }
}
