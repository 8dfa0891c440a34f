package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * One step of an install flow: a picture, a heading and a body text, and a button ([cta]) that
 * moves on. [secondaryLabel], when there is one, is a further line under the body; with
 * [onInfoClick] an info button leads to more about the step.
 */
@Composable
fun InfoScreen(
    heading: String,
    body: String,
    infoImage: @Composable () -> Unit,
    cta: String,
    onCtaClick: () -> Any?,
    onInfoClick: (() -> Any?)? = null,
    secondaryLabel: String? = null,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Box(modifier = Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
            infoImage()
        }
        Text(text = heading, style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
        Text(text = body, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
        if (secondaryLabel != null) {
            Text(text = secondaryLabel, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center)
        }
        if (onInfoClick != null) {
            IconButton(onClick = { onInfoClick() }) {
                Icon(Icons.Outlined.Info, contentDescription = null)
            }
        }
        Button(onClick = { onCtaClick() }, modifier = Modifier.fillMaxWidth()) {
            Text(text = cta)
        }
    }
}
