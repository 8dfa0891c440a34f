/*
 * Renders one of four add-trap screens, chosen by the constructor's index, and wires each screen's
 * callbacks to the shared viewModel and nav through small lambda objects told apart by an integer
 * selector. Index 0 shows the submit result from viewModel.status. Indices 1 and 2 show
 * instructions and start a scan collector only once a local showScan flag becomes true; that flag
 * is handed to SelectionLambda. Any other index shows the device screen, driven by viewModel.mode
 * and the device manager's scan status.
 */
package app.addtrap

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.dradavio.SetupActionLambda
import app.ui.common.ScreenContentUtils
import app.ui.common.StringResources

/**
 * Content of the add-trap navigation destinations; [index] selects which screen is shown.
 */
class AddTrapScreenLambda(
    val host: AddTrapHost,
    val viewModel: AddTrapViewModel2,
    val nav: B3.Q_2,
    val index: Int,
) {
    @Composable
    operator fun invoke(scope: y.f_2, entry: NavBackStackEntry) {
        when (index) {

            0 -> {
                // The constant key starts TrapStateObserver once, when this branch enters
                // composition, and keeps it running across recompositions. It is cancelled when
                // the branch leaves composition.
                LaunchedEffect(true) { TrapStateObserver(viewModel) }
                // Reading status.value during composition subscribes this screen, so it recomposes
                // whenever submitTrap or submitTrapCoroutine changes the status.
                val state = viewModel.status.value
                StringResources.ResultScreen(
                    host = host,
                    status = state,
                    onRetry = SetupActionLambda(nav, 14),
                    onHome = SetupActionLambda(nav, 15),
                )
            }

            1 -> {
                // remember keeps the flag across recompositions, but it starts again at false each
                // time this destination enters composition.
                val showScan = remember { mutableStateOf(false) }
                // The effect exists only while showScan is true, so setting the flag back to false
                // removes it and cancels the collector.
                if (showScan.value) LaunchedEffect(true) { ScanCollectLambda(viewModel, nav, showScan) }
                ScreenContentUtils.Instructions(
                    host = host,
                    onSelectDevice = SelectionLambda(viewModel, showScan, 0),
                    onBack = SetupActionLambda(nav, 16),
                )
            }

            2 -> {
                val showScan = remember { mutableStateOf(false) }
                // Same pattern as index 1, but with TrapScanCollector and selection selector 1.
                if (showScan.value) LaunchedEffect(true) { TrapScanCollector(viewModel, nav, showScan) }
                ScreenContentUtils.Instructions(
                    host = host,
                    onSelectDevice = SelectionLambda(viewModel, showScan, 1),
                    onBack = SetupActionLambda(nav, 27),
                )
            }

            else -> {
                val mode = viewModel.mode.value
                ScreenContentUtils.DeviceScreen(
                    host = host,
                    mode = mode,
                    onRefresh = ModeChangeLambda(viewModel, host, 1),
                    scanState = viewModel.deviceManager.scanStatus,
                    onSelectMode = ModeSelectLambda(viewModel, nav, 2),
                )
            }
        }
    }

}
