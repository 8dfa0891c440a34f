// Stand-in for the McuMgr BLE transport of the mcumgr library (not served by the registry):
// it only names the trap device that an upgrade is for; the device's SMP link is not rebuilt.
package io.runtime.mcumgr.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

public class McuMgrBleTransport {
    private final BluetoothDevice device;

    public McuMgrBleTransport(Context context, BluetoothDevice device) {
        this.device = device;
    }
}
