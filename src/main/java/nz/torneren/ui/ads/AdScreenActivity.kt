/*
 * Hosts the AdScreen composable as this activity's content, drawn edge to edge.
 */
package nz.torneren.ui.ads

import android.os.Bundle
import app.integration.ServiceHub
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AdScreenActivity : ServiceHub(13) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called before setContent, so the content is laid out edge to edge from its first frame.
        enableEdgeToEdge()

        setContent {
            AdScreen()
        }
    }
}
