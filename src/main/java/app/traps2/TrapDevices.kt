package app.traps2

import app.device.ConnectionState
import app.device.DeviceConnection
import app.trap.TrapId
import kotlinx.coroutines.flow.StateFlow
import model.Trap

/** The serial of the trap's device as the device reports it: the trap's serial as a hex string ([TrapId.format]). */
fun Trap.deviceId(): String = TrapId.format(serial)

/** The device's connection state ([DeviceConnection.stateFlow]). */
fun DeviceConnection.connectionState(): StateFlow<ConnectionState> = stateFlow
