package app.addtrap

/**
 * How far the activation of the found trap is: [Pending] before it has started, [ForUpload] once
 * the trap is ready to take its set-up ([ForUpload.isDown]: the trap reports it is lying down, so
 * a trap on a stand must have its stability checked), [ActionRequired] when it failed and the user
 * must act, [Success] when the trap is active. [isDown] is false for every state but a downed
 * [ForUpload].
 */
sealed class ActivationState {
    open val isDown: Boolean get() = false

    object Pending : ActivationState()

    class ForUpload(override val isDown: Boolean) : ActivationState()

    object ActionRequired : ActivationState()

    object Success : ActivationState()

    /** DeviceRefresher's names for the outcome: [Failed] is [ActionRequired], [Activated] is [Success]. */
    companion object {
        val Failed: ActivationState get() = ActionRequired
        val Activated: ActivationState get() = Success
    }
}

/**
 * A state of the add-trap flow while the found [trap] is being activated.
 */
class ActivationStep(
    override val trap: ScannedTrap?,
    override val flowType: addtrap.FlowType?,
    override val activationState: ActivationState,
) : AddTrapState
