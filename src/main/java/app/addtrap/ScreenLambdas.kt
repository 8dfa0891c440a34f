package app.addtrap

import addtrap.FlowType
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import nz.torneren.R

/**
 * Fixed illustrations of the install step screens.
 */
object ScreenLambdas {

    /**
     * The box picture of the box flow's middle step: the one FlowIconContent's variant 1 shares
     * between every flow but the stand flow.
     */
    val boxImage: @Composable () -> Unit = FlowIconContent(FlowType.A24WithBox, 1)

    /**
     * The paste-pump picture of the last install step ("activate-paste-pump"), the same for every
     * flow; like FlowIconContent's pictures it is left out of accessibility services.
     */
    val stepImage: @Composable () -> Unit = { Image(painterResource(R.drawable.a24_paste_pump), contentDescription = null) }
}
