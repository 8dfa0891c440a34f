package app.project.ui

import android.app.Dialog
import androidx.fragment.app.viewModels

class LeaveProjectDialog: g2.n_2() {
    val viewModel: ProjectViewModel by viewModels()

    /**
     * Builds the leave confirmation with a title, message, a negative button and a positive button
     * that starts leaving.
     */
    override fun e0(): Dialog {
        val builder = k.e_2(Z())
        val alertController = builder.a
        alertController.d = alertController.a.getText(2132017582)
        alertController.f = alertController.a.getText(2132017581)
        builder.setNegativeButton(2132017579, ChunkRecord())
        // Index 0 makes the listener cast this dialog and run the leave coroutine.
        builder.setPositiveButton(2132017580, DialogButtonListener(this, 0))
        return builder.create()
    }
}
