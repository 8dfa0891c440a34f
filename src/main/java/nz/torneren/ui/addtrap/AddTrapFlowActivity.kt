/*
 * Reads the flow named in the launch intent and shows the Compose content for it.
 */
package nz.torneren.ui.addtrap

import addtrap.FlowType
import android.os.Bundle
import app.integration.ServiceHub
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddTrapFlowActivity: ServiceHub(12) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to A24WithStand; a string matching no FlowType name makes
        // valueOf throw IllegalArgumentException.
        val flow = intent.getStringExtra("flow")?.let { FlowType.valueOf(it) } ?: FlowType.A24WithStand
        setContent {
            AddTrapFlowContent(
                flow = flow,
                activity = this
            )
        }
    }
}
