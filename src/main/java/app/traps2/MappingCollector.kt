/*
 * Forwards each connection state downstream as a ConnectedTrap carrying the trap and connection
 * fixed at construction.
 */
package app.traps2

import app.local.TrapWithEvents
import app.device.ConnectionState
import app.device.TrapConnection
import kotlinx.coroutines.flow.FlowCollector

internal class MappingCollector(
	private val downstream: FlowCollector<ConnectedTrap>,
	private val trap: TrapWithEvents,
	private val connection: TrapConnection,
	private val mode: Int,
) : FlowCollector<ConnectionState> {
	/**
	 * Every value produces exactly one downstream emission, whatever mode is.
	 */
	override suspend fun emit(value: ConnectionState) {
		when (mode) {
			0 -> downstream.emit(ConnectedTrap(trap, connection, value))
			else -> downstream.emit(ConnectedTrap(trap, connection, value))
		}
	}
}
