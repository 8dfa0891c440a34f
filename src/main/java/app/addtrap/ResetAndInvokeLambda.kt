/*
 * Reports a TrapAddedEvent built from the current trap's type and serial before calling onDone;
 * either currentTrap() read throws if no trap is set.
 */
package app.addtrap

import app.analytics.TrapAddedEvent

/**
 * Fires trap-added event and notifies parent.
 */
class ResetAndInvokeLambda(
    private val viewModel: AddTrapViewModel,
    private val onDone: () -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val trap = viewModel.currentTrap()!!
        val trapAgain = viewModel.currentTrap()!!
        val badge = trap.type
        val serial = trapAgain.serial

        viewModel.sendEvent(TrapAddedEvent(badge, serial))
        onDone()
    }
}
