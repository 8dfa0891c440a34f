/*
 * Confirmation dialog for leaving a project. Its positive button goes to
 * LeaveProjectButtonListener, and the negative button gets a ChunkRecord.
 */
package app.project.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels

class LeaveProjectDialog: DialogFragment() {
    /**
     * Scoped to the parent fragment, so it is the same instance that fragment uses. Without a
     * parent fragment, requireParentFragment throws.
     */
    val viewModel: ProjectViewModel by viewModels({ requireParentFragment() })

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(2132017582)
        builder.setMessage(2132017581)
        builder.setNegativeButton(2132017579, ChunkRecord())
        builder.setPositiveButton(2132017580, LeaveProjectButtonListener(this))
        return builder.create()
    }
}
