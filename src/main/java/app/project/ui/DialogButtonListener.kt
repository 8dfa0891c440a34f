/*
 * Routes a dialog button click by primary. Value 0 starts leaving the project held by the owning
 * LeaveProjectDialog's view model, and any other value passes owner, dialog and button to c_2.h.
 */
package app.project.ui

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DialogButtonListener(private val owner: Any, private val primary: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when (primary) {
            0 -> {
                // The owner's type must match primary, or this cast throws ClassCastException.
                val dialog = owner as LeaveProjectDialog
                // The !! below throws NullPointerException if projectLiveData has not emitted a
                // project yet.
                val viewModel = dialog.viewModel
                // The project is read before the coroutine starts
                val project = viewModel.projectLiveData.value!!
                // The job belongs to viewModelScope, so it outlives the dialog and is cancelled
                // when the view model is cleared.
                viewModel.viewModelScope.launch {
                    leaveProjectCoroutine(viewModel, project)
                }
            }
            else -> com.onesignal.notifications.internal.registration.impl.c_2.h(
                owner as com.onesignal.notifications.internal.registration.impl.d_2,
                dialogInterface,
                which
            )
        }
    }
}
