package nz.torneren.ui.ads

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import nz.torneren.R

/**
 * The ad screen of AdScreenActivity: the C20 promotion with an action that opens the promotion's
 * link and a dismiss button that closes the activity (the screen took an onDismiss callback built
 * on the activity and the link-opening action, DispatchLambda case 27).
 */
@Composable
fun AdScreen() {
    val context = LocalContext.current
    AdScreen(
        onDismiss = { (context as? Activity)?.finish() },
        onAction = {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(context.resources.getString(R.string.ad_screen_link)))
            context.startActivity(intent)
        },
    )
}

/** The promotion text, its link action and the dismiss button; drawn inside the system bars. */
@Composable
fun AdScreen(onDismiss: () -> Unit, onAction: () -> Unit) {
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.safeDrawingPadding().padding(24.dp).fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.traps_c20_banner),
                style = MaterialTheme.typography.headlineSmall,
            )
            Button(onClick = onAction, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.ad_screen_learn_more))
            }
            TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.traps_c20_banner_dismiss))
            }
        }
    }
}
