/*
 * Shows a delete-account screen as a plain Fragment without injection or a view model. Its three
 * click slots each receive a separate DeleteAccountAction on this fragment. Window insets are
 * routed to the label's root through HeaderInsets. The binding lives only between onCreateView and
 * onDestroyView.
 */
package nz.torneren.ui.deleteaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.account.DeleteAccountAction
import app.databinding.DeleteAccountBinding
import nz.torneren.ui.deleteaccount.HeaderInsets
import app.di.applyWindowInsets

class DeleteAccountFragment : Fragment() {

	private var binding: DeleteAccountBinding? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = DeleteAccountBinding.inflate(
			/* inflater = */ layoutInflater,
			/* parent = */ container,
			/* attachToParent = */ false
		).apply {
			lifecycleOwner = viewLifecycleOwner

			clickListener = DeleteAccountAction(this@DeleteAccountFragment)
			cancelClicked = DeleteAccountAction(this@DeleteAccountFragment)
			deleteClicked = DeleteAccountAction(this@DeleteAccountFragment)

			// Insets arrive on the screen root but are handed to HeaderInsets for label.root, not
			// for the root itself.
			root.applyWindowInsets(7, HeaderInsets(label.root))
		}
		return binding!!.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding?.unbind()
		// Cleared so the fragment does not hold views that have been destroyed.
		binding = null
	}
}
