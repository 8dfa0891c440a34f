package app.device

import com.welie.blessed.WriteType

class MemfaultChunkRequest(private val parent: C20Device) : Activator<Unit>() {
    /**
     * Requests Memfault chunks by writing `0x01` to the Memfault "Export Data" characteristic
     */
    override suspend fun start() {
        // Requests the c20 to send any pending memfault chunks
        val serial = parent.serial
        DeviceLog.log(parent.logger, "C20MFLT", "Requesting memfault chunks for $serial")
        try {
            // Writes a single 0x01 byte with a response, so the call waits for the peripheral to
            // acknowledge it.
            parent.peripheral.writeCharacteristic(
                C20Device.MEMFAULT_DIAGNOSTIC_SERVICE,
                C20Device.MEMFAULT_DIAGNOSTIC_DATA_EXPORT_CHARACTERISTIC,
                byteArrayOf(0x01),
                WriteType.WITH_RESPONSE)
        } catch (e: Throwable) {
            DeviceLog.log(
                parent.logger,
                "C20MFLT",
                "Failed to write characteristic 0x01 for $serial; Exception: $e")
            DeviceLog.log(
                parent.logger,
                "C20MFLT",
                "Stack Trace: ${e.stackTraceToString()}")
        }
    }
}
