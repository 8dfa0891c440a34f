/*
 * Composable content for the induction screen: kind 0 draws the screen with a dispatch lambda
 * bound to the fragment, and any other kind wraps a kind-0 instance in the scaffold renderer.
 */
package app.induction

import androidx.compose.runtime.Composable
import app.lambdas.DispatchLambda
import app.ui.common.ScreenContentUtils
import app.theme.ScaffoldRenderer
import nz.torneren.ui.induction.InductionFragment

class InductionContentLambda(private val fragment: InductionFragment, private val kind: Int) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() = when(kind) {
        0-> ScreenContentUtils.InductionScreen(DispatchLambda(fragment,17))
        else-> ScaffoldRenderer.Render( null,false,false,false,false,false,
            InductionContentLambda(fragment,0)) }
}
