/*
 * Wraps a stored trap with live device data and connection state; all Trap members delegate to the
 * stored trap. With null data, the good-state default depends only on reaching Ready.
 */
package app.traps2

import app.device.ConnectionState
import app.device.DeviceInfo
import app.device.ValueStatus as DeviceStatus
import model.Trap

data class ConnectedTrap(
  val trap: Trap,
  val data: DeviceInfo?,
  val connectionStatus: ConnectionState,
  val isInGoodState: Boolean =
    connectionStatus >= ConnectionState.Ready &&
      data?.status != DeviceStatus.TrayOpen &&
      data?.status != DeviceStatus.HasError,
) : Trap by trap {
  val overriddenSerial: String?
    get() {
      val deviceText = data?.statusText()
      // Yields the stored text only when the device reports non-empty text that differs from it
      // and the trap overrides status text.
      return if (!deviceText.isNullOrEmpty() && deviceText != trap.statusText() && trap.overridesStatusText()) {
        trap.statusText()
      } else {
        null
      }
    }
}
