/*
 * Sends the connect request to the manager's scan job, or does nothing when there is no scan job.
 */
package app.device

class ObserveSettingsCoroutine(
    private val manager: DeviceManager,
    private val settings: ConnectRequest
) {
    suspend operator fun invoke() {
        manager.scanJob?.send(settings)
    }
}
