package app.device

/** Stops the scan and clears the scan job once a scan's channel is closed. */
class ScanStopAction(private val manager: DeviceManager, private val mode: Int) : () -> Unit {
    /**
     * Mode 0 is used by the mutex scan; any other value takes the unlocked path.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                // Clear the job, then stop the scan.
                manager.scanJob = null
                manager.stopScan()
            }
            // Scan without mutex: stop the scan, then clear the job.
            else -> {
                manager.stopScan()
                manager.scanJob = null
            }
        }
    }
}
