package app.project.ui

import android.content.DialogInterface

/**
 * The leave dialog's negative button: it only closes the dialog, which the alert dialog does by
 * itself after any button click, so the project stays as it is.
 */
class ChunkRecord : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
