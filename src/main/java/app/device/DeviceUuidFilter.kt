/*
 * Wraps a downstream collector so that only callback results for one characteristic UUID reach it.
 * A filterType of 0 passes read results, and any other value passes change notifications.
 */
package app.device

import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector

// Forwards only callback results of the selected kind whose characteristic has the given UUID.
class DeviceUuidFilter(
    private val upstream: FlowCollector<CallbackResult>,
    private val uuid: UUID,
    private val filterType: Int
) : FlowCollector<CallbackResult> {
    /**
     * Results that do not match are dropped silently, so the wrapped collector never receives
     * them.
     */
    override suspend fun emit(value: CallbackResult) {
        when (filterType) {
            0 -> {
                if (value is CallbackResult.OnCharacteristicRead &&
                    value.characteristic.uuid == uuid
                ) {
                    upstream.emit(value)
                }
            }

            else -> {
                if (value is CallbackResult.OnCharacteristicChanged &&
                    value.characteristic.uuid == uuid
                ) {
                    upstream.emit(value)
                }
            }
        }
    }

}
