package app.addtrap

import addtrap.FlowType
import androidx.compose.runtime.Composable

/**
 * Fixed illustrations of the install step screens.
 */
object ScreenLambdas {

    /**
     * The box picture of the box flow's middle step: the one FlowIconContent's variant 1 shares
     * between every flow but the stand flow.
     */
    val boxImage: @Composable () -> Unit = FlowIconContent(FlowType.A24WithBox, 1)
}
