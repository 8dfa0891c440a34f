package app.device

/**
 * Writes a device's log entries to [store], adding [params] (the device's serial) to each.
 */
class DeviceLogger(
    private val store: DeviceLogStore,
    private val params: Map<String, String>,
) {
    fun log(tag: String, message: String, params: Map<String, String> = emptyMap()) {
        store.write(tag, message, this.params + params)
    }
}
