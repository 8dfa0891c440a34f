/*
 * Forwards values downstream by mode: kinds 0 to 3 pass only ScanResultEvent instances, and any
 * other kind passes connection requests whose result RSSI is above -60.
 */
package app.addtrap

import kotlinx.coroutines.flow.FlowCollector

// switches on kind to filter the incoming stream
class ScanFilterCollector(
    private val downstream: FlowCollector<Any?>,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0, 1, 2, 3 -> {
                if (value is ScanResultEvent) {
                    downstream.emit(value)
                }
            }
            else -> {
                // This cast throws on any other value type; for example, an RSSI of -55 passes,
                // while -60 does not.
                val request = value as ConnectRequest
                if (request.hasResult() && request.getResult().getRssi() > -60) {
                    downstream.emit(value)
                }
            }
        }
    }
}
