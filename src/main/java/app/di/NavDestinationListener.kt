/*
 * Keeps the add-trap flow's progress in step with navigation. On each destination change it sets
 * stepProgress to the one-based position of the destination in the current flow's steps. On the
 * confirmation fragment it also first raises maxFlowSize to MAX_STEP_COUNT.
 */
package app.di

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import nz.torneren.AddTrapActivity
import nz.torneren.R

class NavDestinationListener(val activity: AddTrapActivity) :
    NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        val destinationId = destination.id
        if (destinationId == R.id.confirmation_fragment) {
            activity.flowViewModel.maxFlowSize.set(AddTrapActivity.MAX_STEP_COUNT)
        }
        val steps = activity.let {
            it.flowViewModel.flowProperty?.steps
        }
        // If a flow exists but lacks this destination, indexOfFirst gives -1 and progress becomes
        // 0. The third listed step gives 3.
        val stepIndex = steps?.indexOfFirst { step ->
            step.destination == destinationId
        }
        // Progress is one-based; an unknown flow counts as the first step.
        activity.flowViewModel.stepProgress.set((stepIndex ?: 0) + 1)
    }
}
