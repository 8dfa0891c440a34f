/*
 * Renders the view model's log flow as a scrolling list under a top bar whose back arrow calls
 * onNavigate; each row shows the entry's message beneath a line of its time, tag and serial.
 */
package app.ui.common

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.about.DeviceLogsViewModel
import java.time.Instant
import nz.torneren.R

/**
 * The device log that the settings open (the settings name it as their "logs" destination): the
 * entries the app keeps in its local device log (DeviceLogsViewModel, oldest
 * first), each with its time, tag, device serial and message. [onNavigate] goes back.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EntriesScreenWithViewModel(
    modifier: Modifier? = null,
    onNavigate: () -> Any?,
    viewModel: DeviceLogsViewModel = viewModel(),
) {
    // The empty initial list lets the screen draw before the flow's first emission; each later
    // emission recomposes the list.
    val entries by viewModel.logs.collectAsState(emptyList())
    // A null modifier falls back to the plain Modifier.
    Scaffold(
        modifier = modifier ?: Modifier,
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.settings_device_logs)) },
                navigationIcon = {
                    IconButton(onClick = { onNavigate() }) {
                        // The auto-mirrored arrow flips in right-to-left layouts.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back_button))
                    }
                },
            )
        },
    ) { padding ->
        LazyColumn(modifier = Modifier.padding(padding).fillMaxSize()) {
            // The overline drops a null tag or serial, so no empty field appears between
            // separators. The time is the UTC ISO-8601 instant, e.g. timestamp 1500 gives
            // "1970-01-01T00:00:01.500Z", joined to the rest by two spaces.
            items(entries) { entry ->
                ListItem(
                    overlineContent = { Text(listOfNotNull(Instant.ofEpochMilli(entry.timestamp).toString(), entry.tag, entry.serial).joinToString("  ")) },
                    headlineContent = { Text(entry.message) },
                )
            }
        }
    }
}
