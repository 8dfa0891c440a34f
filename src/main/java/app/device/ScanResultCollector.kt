/*
 * Handles each device a BLE scan reports. Only devices whose hex serial matches a stored trap are
 * logged and handed to the device manager, which connects under its lock before this returns. A
 * C20 reporting strikes also raises a notification keyed by trap, day and kill count.
 */
package app.device

import app.strike.ChirpScanResult
import device.message.DeviceScanResult
import java.time.LocalDate
import kotlinx.coroutines.flow.FlowCollector
import nz.torneren.devices.PeriodicScanWorker

class ScanResultCollector(private val worker: PeriodicScanWorker) : FlowCollector<ConnectRequest> {
    /**
     * Logs a device found in a BLE scan and passes it on to the device manager.
     */
    override suspend fun emit(value: ConnectRequest) {
        // ConnectRequest types matching neither branch are ignored.
        when (value) {
            is DeviceScanResult -> {
                // toLong(16) throws on a non-hex serial. An unknown trap ends handling with no log
                // or connection.
                val trap = worker.trapDao.findBySerial(value.serial.toLong(16)) ?: return

                worker.apply {
                    deviceLogsManager.write(
                        "PeriodicScanWorker",
                        "Found device (C20)",
                        mapOf(
                            "serial" to value.serial,
                            "strikes" to value.hasStrikes().toString(),
                            "low_battery" to value.hasLowBattery.toString()
                        )
                    )

                    // hand the scan result to the device manager
                    deviceManager.awaitDeviceEvent(value)

                    // show a strike notification unless it was already shown for this strike
                    if (value.hasStrikes()) {
                        // For trapId 7 with kill count 3 this is "7-<today>-3". A new day or kill
                        // count gives new text.
                        val strikeText = "%s-%s-%s".format(
                            trap.trapId,
                            LocalDate.now(),
                            value.killCount
                        )
                        notificationsHelper.showHasStrikesNotification(trap, strikeText)
                    }
                }
            }

            is ChirpScanResult -> {
                value.apply {
                    val trap = worker.trapDao.findBySerial(serial.toLong(16))
                    val extra = "Found device (A24)"

                    // A24 results for unknown traps are skipped, like the C20 branch's early
                    // return.
                    if (trap != null) {
                        worker.deviceLogsManager.write(
                            "PeriodicScanWorker",
                            extra,
                            mapOf(
                                "serial" to serial,
                                "name" to trap.name
                            )
                        )
                        worker.deviceManager.awaitDeviceEvent(value)
                    }
                }
            }
        }
    }
}
