package app.addtrap

import kotlin.jvm.internal.Ref

// suspends scanning for a discovered device
class ScanDeviceLambda(
    private val ref: Ref.ObjectRef<ChirpGatt>,
) {
    /**
     * The value argument is ignored; only the profile command is executed.
     */
    suspend operator fun invoke(value: UShort) {
        val gatt = ref.element as ChirpGatt
        gatt.execute(gatt.profile.command)
    }
}
