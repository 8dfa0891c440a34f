package ui

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import di.ServiceHubViewModel
import nz.torneren.NavContainerActivity

/**
 * An action an activity's observer runs with the observed value; [kind] names the action.
 * Kind 6 (HomeActivity's shouldShowUnqualifiedMarks): a true value opens the bite-marks screen
 * (NavContainerActivity.IdentifyBiteMarksActivity) for the view model's detector card, where the
 * user identifies what bit it, and clears the request so it opens once.
 */
class ActivityAction(private val activity: ComponentActivity, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            6 -> if (value == true) {
                val viewModel = ViewModelProvider(activity)[ServiceHubViewModel::class.java]
                activity.startActivity(Intent(activity, NavContainerActivity.IdentifyBiteMarksActivity::class.java)
                    .putExtra("norleBexId", viewModel.unqualifiedCardId))
                viewModel.unqualifiedMarksShown()
            }
            else -> throw IllegalArgumentException("No activity action of kind $kind")
        }
    }
}
