/*
 * Builds the settings screen from two state flows passed in by the caller and five view models
 * taken from the composition's ViewModelStoreOwner. Collecting both flows with collectAsState
 * recomposes the screen whenever either one emits. A saveable flag can swap the whole screen for
 * the device log before the Scaffold is built, so the rest of the body runs only while that flag
 * is false. Clicks either go to the caller's callbacks (back, organisation choice, sign-out) or
 * act directly through a view model's scope or the view's navigation controller.
 */
package settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import app.about.DeviceLogsViewModel
import app.about.OpenRegulatoryPdfJob
import app.about.RegulatoryViewModel
import app.settings.AppUpdateViewModel
import app.settings.PreferenceSyncAction
import app.settings.ResetFlagLambda
import app.sync2.TemperatureUnit
import app.ui.common.EntriesScreenWithViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import nz.torneren.R

/**
 * The settings screen of SettingsFragment: the signed-in account ([state]), the user's organisations
 * (its projects), the preferences (temperature unit, diagnostic data: the view models' own actions),
 * the regulatory PDF, the device log (in place of the settings), the update notice of Play's
 * update check, the log-out button, which is disabled while [isInitializing], and the way to
 * delete the account.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsContent(
    state: StateFlow<SettingsState>,
    isInitializing: StateFlow<Boolean>,
    onSignOutClicked: () -> Unit,
    onChooseOrgClicked: () -> Unit,
    onBackClicked: () -> Unit,
) {
    val settings by state.collectAsState()
    // Any state other than SignedIn yields null here, and so does a SignedIn whose user is still
    // null. In both cases the account row is left out and the diagnostic switch shows as off and
    // disabled.
    val user = (settings as? SettingsState.SignedIn)?.user
    // Mirrors isInitializing; the log-out button below is disabled while it is true.
    val signingOut by isInitializing.collectAsState()
    val view = LocalView.current
    val context = LocalContext.current
    // The fragment's own view models (its ViewModelStoreOwner), made by its view model factory.
    val about = viewModel<app.about.SettingsViewModel>()
    val privacy = viewModel<app.settings.SettingsViewModel>()
    val regulatory = viewModel<RegulatoryViewModel>()
    val appUpdate = viewModel<AppUpdateViewModel>()
    val logs = viewModel<DeviceLogsViewModel>()
    // This is null until the flow's first value arrives, so no temperature button is disabled
    // before then. After that, the button of the current unit is disabled.
    val unit by about.settingsFlow.collectAsState(null)

    // The device log opens in place of the settings; its back button, or the system's, returns.
    var showLogs by rememberSaveable { mutableStateOf(false) }
    // The early return skips the Scaffold entirely, so no settings row is composed while the log
    // is showing.
    if (showLogs) {
        // This handler is registered only while the log shows, so the system back gesture returns
        // to the settings rather than leaving the fragment.
        BackHandler { showLogs = false }
        EntriesScreenWithViewModel(onNavigate = { showLogs = false }, viewModel = logs)
        return
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.settings_title)) },
                navigationIcon = {
                    IconButton(onClick = onBackClicked) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back_button))
                    }
                },
            )
        },
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState())) {
            // The row appears only once the stored user is known, showing that user's name and
            // email.
            user?.let { ListItem(headlineContent = { Text(it.name) }, supportingContent = { Text(it.email) }) }
            ListItem(
                headlineContent = { Text(stringResource(R.string.projects_title)) },
                modifier = Modifier.clickable {
                    // The callback runs first, so anything it does happens before the projects
                    // destination opens.
                    onChooseOrgClicked()
                    // The projects tab's list, opened as its tab opens it (TabBar), not above the settings.
                    view.findNavController().let { it.navigate(R.id.projects, null, navOptions {
                        // Popping to the graph's start destination with saveState, and then
                        // restoring state, keeps each tab's back stack. launchSingleTop avoids a
                        // second projects entry when projects is already on top.
                        popUpTo(it.graph.startDestinationId) { saveState = true }
                        launchSingleTop = true
                        restoreState = true
                    }) }
                },
            )
            ListItem(
                headlineContent = { Text(stringResource(R.string.settings_temperature_unit)) },
                trailingContent = {
                    Row {
                        // There is one button per TemperatureUnit entry, in declaration order, and
                        // each hands its choice to the about view model.
                        TemperatureUnit.entries.forEach { choice ->
                            TextButton(onClick = { about.setTemperatureUnit(choice) }, enabled = choice != unit) {
                                Text(stringResource(choice.labelResId))
                            }
                        }
                    }
                },
            )
            // Only turning it off is offered: the stored flag first, then the backend.
            val diagnostic = user?.diagnosticUsage == true
            // Because enabled equals checked, the switch can be tapped only while it is on.
            // runCatching swallows any failure of PreferenceSyncAction, and the switch's position
            // follows the user held in the state flow, not the tap itself.
            ListItem(
                headlineContent = { Text(stringResource(R.string.settings_diagnostic_usage)) },
                trailingContent = {
                    Switch(
                        checked = diagnostic,
                        enabled = diagnostic,
                        onCheckedChange = { privacy.viewModelScope.launch { runCatching { PreferenceSyncAction(privacy) } } },
                    )
                },
            )
            ListItem(
                headlineContent = { Text(stringResource(R.string.settings_regulatory)) },
                modifier = Modifier.clickable {
                    // The job runs in the regulatory view model's scope, so a recomposition does
                    // not stop it, but clearing that view model cancels it. It uses the
                    // composition's context.
                    regulatory.viewModelScope.launch { OpenRegulatoryPdfJob(regulatory, context).invoke() }
                },
            )
            ListItem(
                headlineContent = { Text(stringResource(R.string.settings_device_logs)) },
                modifier = Modifier.clickable { showLogs = true },
            )
            // The row is composed only while updateAvailableState holds true, and a click runs
            // ResetFlagLambda with the app-update view model.
            if (appUpdate.updateAvailableState.value) {
                ListItem(
                    headlineContent = { Text(stringResource(R.string.settings_update_available)) },
                    modifier = Modifier.clickable(onClick = ResetFlagLambda(0, appUpdate)),
                )
            }
            Button(
                onClick = onSignOutClicked,
                enabled = !signingOut,
                modifier = Modifier.padding(16.dp),
            ) {
                Text(stringResource(R.string.label_logout))
            }
            // This navigates straight to the deleteAccount destination with no navigation options,
            // so that screen stacks on top of the settings and back returns here.
            TextButton(onClick = { view.findNavController().navigate(R.id.deleteAccount) }, modifier = Modifier.padding(horizontal = 16.dp)) {
                Text(stringResource(R.string.delete_account_title))
            }
        }
    }
}
