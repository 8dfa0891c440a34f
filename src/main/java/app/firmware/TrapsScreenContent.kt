/*
 * Draws the traps list screen in Compose from the fragment's TrapsViewModel state and the
 * invitation view model's state. On first composition it calls launchBLE when fine location is not
 * granted, and it shows an invitation's outcome as a snack bar. The body shows one of three
 * things: a spinner while traps load, an empty message, or one row per trap keyed by trap id. Row
 * taps and the filter button navigate through the fragment's NavController, and the floating
 * button starts the add-trap activity. TrapRow and PromotionBanner draw a single row and the
 * banner.
 */
package app.firmware

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.fragment.NavHostFragment
import app.traps2.ConnectedTrap
import nz.torneren.AddTrapActivity
import nz.torneren.R
import nz.torneren.ui.traps.TrapsFragment
import trap.invitation.TrapAnalyticsViewModel

/**
 * The traps list screen: the traps of the fragment's group (the user's own without one) with
 * their names and status, pull to refresh, the C20 promotion banner and the invitation messages.
 * The view model is the fragment's own TrapsViewModel (the composition's view-model owner is
 * the fragment). A tapped trap opens its details.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrapsScreenContent(
    navigator: TrapsFragment,
    launchBLE: () -> Unit,
    invitationPresenter: TrapAnalyticsViewModel,
) {
    // Resolved against the composition's view-model store owner, so recomposition gets the same
    // instance back rather than a new one.
    val viewModel = viewModel<TrapsViewModel>()
    // Collects only while the owner's lifecycle is at least STARTED; each new state recomposes the
    // screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val invitationState by invitationPresenter.stateLive.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Both texts are read here during composition because showSnackbar runs in the effect's
    // coroutine, where the composable stringResource cannot be called.
    val acceptedMessage = stringResource(R.string.accept_invitation_accepted)
    val failedMessage = stringResource(R.string.accept_invitation_failed)

    // Trap devices are found through Bluetooth LE scans, which need the location permission.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the check runs once each time the screen enters composition, not on
        // every recomposition.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            launchBLE()
        }
    }
    // The outcome of an accepted invitation is shown once as a snack bar.
    LaunchedEffect(invitationState.isAccepted, invitationState.isError) {
        // isAccepted is tested first, so if both flags are true only the accepted message shows. A
        // change of either key cancels a snack bar still waiting and starts the effect again.
        when {
            invitationState.isAccepted -> snackbarHostState.showSnackbar(acceptedMessage)
            invitationState.isError -> snackbarHostState.showSnackbar(failedMessage)
        }
    }

    // The Scaffold passes the space its bars take as padding, which the content applies before
    // laying out the list.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(uiState.group?.name ?: stringResource(R.string.traps_title)) },
                actions = {
                    // The group filter (home graph's currentFiltersFragment2), whose done button pops back here.
                    IconButton(onClick = { NavHostFragment.findNavController(navigator).navigate(R.id.currentFiltersFragment2) }) {
                        Icon(Icons.Filled.Search, contentDescription = stringResource(R.string.traps_filter))
                    }
                    IconButton(onClick = { viewModel.refresh() }) {
                        // Does the same as a pull on the list: both call viewModel.refresh().
                        Icon(Icons.Filled.Refresh, contentDescription = stringResource(R.string.traps_refresh))
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = {
            // The add-trap flow (AddTrapActivity), adding to the group this list shows, if any.
            FloatingActionButton(onClick = {
                context.startActivity(Intent(context, AddTrapActivity::class.java).putExtra("groupId", navigator.arguments?.getString("groupId")))
            }) {
                // The add-trap intent carries a null groupId when the fragment has no such
                // argument.
                Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.traps_add))
            }
        },
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            // The banner shows only while the user should see it and has not dismissed it; the
            // dismiss button updates the view model, and the next state hides the banner.
            if (uiState.userShouldSeeC20PromotionBanner && !uiState.hasDismissedC20PromotionBanner) {
                // The banner opens the ad screen through a launcher (ActionInvoker case 13).
                val adScreen = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
                // The launcher is registered inside the if, so it exists only while the banner
                // does; its result callback is empty, so the ad screen's result is ignored.
                PromotionBanner(
                    onOpen = { adScreen.launch(Intent(context, nz.torneren.ui.ads.AdScreenActivity::class.java)) },
                    onDismiss = { viewModel.dismissC20PromotionBanner() },
                )
            }
            // isRefreshing drives the pull indicator separately from isLoadingTraps, which
            // replaces the whole list with a spinner.
            PullToRefreshBox(
                isRefreshing = uiState.isRefreshing,
                onRefresh = { viewModel.refresh() },
                modifier = Modifier.fillMaxSize(),
            ) {
                // Order matters: loading is tested first, so traps already loaded are hidden
                // behind the spinner until isLoadingTraps clears.
                when {
                    uiState.isLoadingTraps -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                    // Reached only when loading is done and the list has no traps.
                    uiState.traps.isEmpty() -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // A list, so the empty screen can still be pulled to refresh.
                        item {
                            Text(
                                text = stringResource(R.string.traps_empty),
                                modifier = Modifier.fillMaxWidth().padding(24.dp),
                                style = MaterialTheme.typography.bodyLarge,
                            )
                        }
                    }
                    else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Keying by trap id keeps each row's state with its trap when the list
                        // reorders; LazyColumn throws if two traps share an id. A tap passes the
                        // id as "trapId" to viewTrapFragment.
                        items(uiState.traps, key = { it.trap.id }) { trap ->
                            TrapRow(trap = trap, onClick = {
                                val args = Bundle().apply { putString("trapId", trap.trap.id) }
                                NavHostFragment.findNavController(navigator).navigate(R.id.viewTrapFragment, args, null)
                            })
                            // Drawn after every row, the last one included.
                            HorizontalDivider()
                        }
                    }
                }
            }
        }
    }
}

/** One trap of the list: its name, and the trap's own status text or its connection state. */
@Composable
private fun TrapRow(trap: ConnectedTrap, onClick: () -> Unit) {
    // Needed by toLabel to turn the connection state into text.
    val context = LocalContext.current
    // The supporting line prefers overriddenSerial; only when it is null does it show the
    // connection status label.
    ListItem(
        headlineContent = { Text(trap.trap.name) },
        supportingContent = { Text(trap.overriddenSerial ?: trap.connectionStatus.toLabel(context)) },
        modifier = Modifier.clickable(onClick = onClick),
    )
}

/** The C20 promotion banner, which opens the ad screen, with its dismiss button. */
@Composable
private fun PromotionBanner(onOpen: () -> Unit, onDismiss: () -> Unit) {
    // The whole card is clickable and opens the ad screen.
    Card(modifier = Modifier.fillMaxWidth().padding(16.dp).clickable(onClick = onOpen)) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text the width left over, so the dismiss button keeps its own
            // size.
            Text(
                text = stringResource(R.string.traps_c20_banner),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyMedium,
            )
            // This button sits inside the clickable card, and it takes its own taps, so tapping it
            // dismisses the banner rather than opening the ad screen.
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.traps_c20_banner_dismiss))
            }
        }
    }
}
