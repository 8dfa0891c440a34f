/*
 * Records a trap's connection state; the public constructor accepts only a LocalTrap, which is
 * stored as TrapInfo.
 */
package app.traps2

import app.device.ConnectionState
import app.local.LocalTrap
import model.TrapInfo

data class ConnectionEvent private constructor(val trap: TrapInfo, val connectionStatus: ConnectionState) {
  constructor(trap: LocalTrap, connectionStatus: ConnectionState): this(trap as TrapInfo, connectionStatus)
}
