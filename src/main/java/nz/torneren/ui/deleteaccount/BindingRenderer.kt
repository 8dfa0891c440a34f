package nz.torneren.ui.deleteaccount

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.databinding.ButtonPairBinding
import nz.torneren.R
import nz.torneren.ui.util.model.SaveState

/**
 * Observes the delete-account state for as long as the view lives: a failed deletion is told to
 * the user over the screen's [binding], once. [kind] is the screen: 5 the delete-account confirmation.
 */
class BindingRenderer(
    private val kind: Int,
    private val fragment: Fragment,
    private val binding: ViewDataBinding,
) : Observer<SaveState> {

    override fun onChanged(value: SaveState) {
        val viewModel = (binding as? ButtonPairBinding)?.deleteViewModel
        if (value !is SaveState.Failure || value === viewModel?.toldFailure) return
        viewModel?.toldFailure = value
        val screen = fragment as DeleteAccountConfirmationFragment
        screen.navigator.notify(screen, screen.getString(R.string.delete_account_failed), binding.root)
    }
}
