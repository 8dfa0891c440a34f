package nz.torneren.devices

import android.Manifest
import android.bluetooth.BluetoothManager
import app.store.LocalAuthenticationService
import nz.torneren.AppStartRunner
import nz.torneren.TornerenApplication
import nz.torneren.awaitMain
import nz.torneren.backend.BackendServer
import nz.torneren.signIn
import nz.torneren.startBackend
import nz.torneren.trapdevice.TrapDevice
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import scan.ScanSupport

/**
 * The background scan that the system runs for the app: ScanResultReceiver gets each A24's
 * advertisement as the system delivers it, a broadcast with the results; once the user is signed
 * out, the next delivery stops that scan.
 */
@RunWith(AppStartRunner::class)
class ScanResultReceiverTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun theReceiverGetsTheScanResultsAndStopsTheScanOnceSignedOut() {
        val app = TornerenApplication.instance
        val component = signIn("ana@example.nz")
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        ScanSupport.beginScan(app)
        val scans = shadowOf(adapter.bluetoothLeScanner)
        assertEquals(1, scans.activeScans.size)

        val device = TrapDevice(0x2A0017u, address = "A2:40:00:00:00:01", killCount = 2, a24 = true)
        device.advertise(app)
        // The log shows the device's address anonymised, as BluetoothDevice prints it.
        val received = { ShadowLog.getLogsForTag("ScanResultReceiver").any { "getScanResults(): [ScanResult" in it.msg && ":00:01" in it.msg } }
        awaitMain { received() }
        assertTrue(received())
        assertEquals(1, scans.activeScans.size)

        (component.scanResultStore.get() as LocalAuthenticationService).setSessionToken(null)
        device.advertise(app)
        awaitMain { scans.activeScans.isEmpty() }
        assertEquals(0, scans.activeScans.size)
    }
}
