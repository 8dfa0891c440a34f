/*
 * Shows a decorative drawable for the A24 install steps, chosen from the flow and the variant; the
 * null contentDescription keeps it out of accessibility announcements.
 */
package app.addtrap

import addtrap.FlowType
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

/**
 * Illustration for the A24 install steps; the drawable depends on the flow
 * and on [variant].
 */
class FlowIconContent(private val flow: FlowType, private val variant: Int) :
    @Composable
    (() -> Unit) {
    @Composable
    override fun invoke() {
        val icon = when (variant) {
            // Variant 0 accepts only the three A24 flows; any other flow throws
            // IllegalStateException naming it.
            0 -> when (flow) {
                FlowType.A24WithBox -> 0x7f08008c
                FlowType.A24WithoutStand -> 0x7f08008e
                FlowType.A24WithStand -> 0x7f08008d
                else -> error("Flow invalid for A24: ${flow.name}")
            }
            else -> when (flow) {
                // For every other variant only A24WithStand has its own drawable; all other flows,
                // A24 or not, share the fallback.
                FlowType.A24WithStand -> 0x7f080089
                else -> 0x7f080088
            }
        }
        Image(painterResource(icon), contentDescription = null)
    }
}
