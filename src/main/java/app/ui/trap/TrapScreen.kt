package app.ui.trap

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.device.ValueStatus
import app.trap2.TrapViewModel
import app.traps2.ConnectedTrap
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import nz.torneren.R

/**
 * The trap details screen: the trap the view model observes (its name, type, when it last synced,
 * its device's connection and status), a progress bar while the view model is busy and a note when
 * the phone is offline; below them [presenter]'s rows (the trap's detail row with its actions,
 * then its status and events). [onBack] leaves the screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrapScreen(viewModel: TrapViewModel, onBack: () -> Unit, presenter: RecyclerView.Adapter<*>? = null) {
    val trap by viewModel.trapsState.collectAsStateWithLifecycle()
    val loading by viewModel.loading.collectAsStateWithLifecycle()
    val online by viewModel.networkOnline.collectAsStateWithLifecycle()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(trap?.name.orEmpty()) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.trap_screen_back))
                    }
                },
            )
        },
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            if (loading) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
            if (!online) {
                Text(
                    text = stringResource(R.string.trap_screen_offline),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            val current = trap
            if (current == null) {
                // The trap is not read from the store yet (or is no longer stored).
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            } else {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    TrapSummaryCard(current)
                }
                if (presenter != null) {
                    AndroidView(
                        factory = { context -> RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) } },
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        update = { list -> if (list.adapter !== presenter) list.adapter = presenter },
                    )
                }
            }
        }
    }
}

/** The trap's type and name, its location, its last sync, and its device's connection, status and firmware. */
@Composable
private fun TrapSummaryCard(trap: ConnectedTrap) {
    val context = LocalContext.current
    val device = trap.data
    Card(modifier = Modifier.fillMaxWidth()) {
        ListItem(
            headlineContent = { Text(stringResource(R.string.trap_details_type, stringResource(trap.type.nameRes))) },
            supportingContent = { Text(stringResource(R.string.trap_details_name, trap.name)) },
        )
        HorizontalDivider()
        // Coordinates to three decimals, latitude first, e.g. "-41.290, 174.780".
        ListItem(
            headlineContent = { Text(stringResource(R.string.trap_details_location)) },
            supportingContent = {
                val location = trap.location
                Text(if (location != null) "%.3f, %.3f".format(location.latitude, location.longitude) else stringResource(R.string.trap_details_no_location))
            },
        )
        HorizontalDivider()
        ListItem(
            headlineContent = {
                Text(stringResource(R.string.trap_details_last_synced, trap.lastSynced?.let(::formatTime) ?: stringResource(R.string.trap_details_never)))
            },
        )
        HorizontalDivider()
        ListItem(
            headlineContent = { Text(stringResource(R.string.trap_screen_connection, trap.connectionStatus.toLabel(context))) },
            // The trap's own status text where it overrides the device's, else the device's status.
            supportingContent = (trap.overriddenSerial ?: device?.status?.let { stringResource(statusLabel(it)) })?.let { text -> { Text(text) } },
        )
        if (device != null) {
            HorizontalDivider()
            ListItem(headlineContent = { Text(stringResource(R.string.trap_screen_firmware, device.firmwareVersion)) })
        }
    }
}

/** The label of a device's reported status. */
private fun statusLabel(status: ValueStatus): Int = when (status) {
    ValueStatus.HasError -> R.string.trap_screen_status_error
    ValueStatus.Charging -> R.string.trap_screen_status_charging
    ValueStatus.Charged -> R.string.trap_screen_status_charged
    ValueStatus.HasKill -> R.string.trap_screen_status_kill
    ValueStatus.TrayOpen -> R.string.trap_screen_status_tray_open
    ValueStatus.Set -> R.string.trap_screen_status_set
}

/** A time in the phone's zone and locale, e.g. "12 Mar 2025, 14:05:00". */
private fun formatTime(time: Instant): String =
    DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM).withZone(ZoneId.systemDefault()).format(time)
