package app.project.ui

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The leave dialog's positive button (DialogButtonListener's kind 0): leaves the project the
 * dialog's view model holds.
 */
class LeaveProjectButtonListener(private val dialog: LeaveProjectDialog) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        val viewModel = dialog.viewModel
        // The project is read before the coroutine starts
        val project = viewModel.projectLiveData.value!!
        // Runs in the view model scope so the leave request survives the dialog being dismissed.
        viewModel.viewModelScope.launch {
            leaveProjectCoroutine(viewModel, project)
        }
    }
}
