/*
 * Builds the content of one pager page for a ConnectedTrap from the page index it is invoked with.
 * Pages 0 and 1 both put a 15 dp spacer above a box that starts with pagerHeader. Page 0 wraps
 * each of twelve caller-owned MutableState slots in a StateActionLambda and passes them with the
 * holder to pagerContent. Page 1 passes the holder, the TemperatureUnit and the page builder to
 * pagerUnitContent. Any other page index draws nothing.
 */
package app.trap2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sync2.TemperatureUnit
import app.traps2.ConnectedTrap

/**
 * Each contentN slot holds an optional Unit callback and is only passed through to a
 * StateActionLambda. pagerState is typed TemperatureUnit and is used only on page 1.
 */
internal class `PagerPageLambda`(
    private val holder: `ConnectedTrap`,
    private val content0: `MutableState`<Function0<Unit>?>,
    private val content1: `MutableState`<Function0<Unit>?>,
    private val content2: `MutableState`<Function0<Unit>?>,
    private val content3: `MutableState`<Function0<Unit>?>,
    private val content4: `MutableState`<Function0<Unit>?>,
    private val content5: `MutableState`<Function0<Unit>?>,
    private val content6: `MutableState`<Function0<Unit>?>,
    private val content7: `MutableState`<Function0<Unit>?>,
    private val content8: `MutableState`<Function0<Unit>?>,
    private val content9: `MutableState`<Function0<Unit>?>,
    private val content10: `MutableState`<Function0<Unit>?>,
    private val content11: `MutableState`<Function0<Unit>?>,
    private val pagerState: `TemperatureUnit`,
    private val pageBuilder: Function1<Int, Unit>,
) {
    @Composable
    operator fun invoke(
        scope: PagerScope,
        page: Int,
    ) {
        // The PagerScope argument is not read; only page decides the layout.
        when (page) {
            0 ->
                Column {
                    Spacer(Modifier.height(15.dp))
                    Box {
                        pagerHeader()
                        // remember keeps each wrapper across recompositions, so pagerContent gets
                        // the same instances each time. The numbers are not in slot order:
                        // content0 gets 7, content9 to content11 get 8 to 10, and content1 to
                        // content8 get 11 to 18.
                        val action0 = remember { StateActionLambda(content0, 7) }
                        val action1 = remember { StateActionLambda(content1, 11) }
                        val action2 = remember { StateActionLambda(content2, 12) }
                        val action3 = remember { StateActionLambda(content3, 13) }
                        val action4 = remember { StateActionLambda(content4, 14) }
                        val action5 = remember { StateActionLambda(content5, 15) }
                        val action6 = remember { StateActionLambda(content6, 16) }
                        val action7 = remember { StateActionLambda(content7, 17) }
                        val action8 = remember { StateActionLambda(content8, 18) }
                        val action9 = remember { StateActionLambda(content9, 8) }
                        val action10 = remember { StateActionLambda(content10, 9) }
                        val action11 = remember { StateActionLambda(content11, 10) }
                        `pagerContent`(
                            holder,
                            action0,
                            action1,
                            action2,
                            action3,
                            action4,
                            action5,
                            action6,
                            action7,
                            action8,
                            action9,
                            action10,
                            action11,
                        )
                    }
                }

            1 ->
                Column {
                    Spacer(Modifier.height(15.dp))
                    Box {
                        pagerHeader()
                        // pageBuilder is not called here; it is only handed on with the holder and
                        // pagerState.
                        pagerUnitContent(holder, pagerState, `pageBuilder`)
                    }
                }

            else -> {
            }
        }
    }
}
