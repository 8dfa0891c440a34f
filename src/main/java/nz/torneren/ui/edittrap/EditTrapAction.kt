package nz.torneren.ui.edittrap

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.di.finishIfInvalidSession
import app.location.EditTrapViewModel
import callbacks.ViewState
import nz.torneren.R

/**
 * The edit-trap screens' buttons, by [kind]: 9 closes the new trap's name screen
 * (EditNewTrapFragment: back, or the activity ends when there is nothing to go back to); 11 opens
 * the location picker from the trap edit form (EditTrapFragment) with the trap's current location
 * as its candidate.
 */
class EditTrapAction(private val fragment: Fragment, private val kind: Int) : ViewState {

    override fun run() {
        when (kind) {
            9 -> fragment.finishIfInvalidSession()
            11 -> openCandidateLocation()
            else -> throw IllegalStateException("No edit-trap button of kind $kind")
        }
    }

    private fun openCandidateLocation() {
        // The same view model the form shows: one per fragment.
        val viewModel: EditTrapViewModel by fragment.viewModels()
        val bundle = Bundle()
        // The candidate may be null, in which case the picker starts from the region.
        bundle.putParcelable("candidateLocation", viewModel.saveResult.value)
        NavHostFragment.findNavController(fragment).navigate(R.id.searchPlaceFragment, bundle, null)
    }
}
