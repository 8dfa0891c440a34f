/*
 * Shows a single confirm button after a password reset, and tapping it navigates to the login
 * destination. The binding is held only from view creation to view destruction.
 */
package nz.torneren.ui.passwordresetsuccess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.databinding.ConfirmButtonBinding
import nz.torneren.R

class PasswordResetSuccessFragment : Fragment() {

    private var binding: ConfirmButtonBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ConfirmButtonBinding.inflate(layoutInflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            listener = {
                findNavController().navigate(R.id.login)
            }
        }

        // The binding was assigned just above, so the non-null assertion cannot fail here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        // Clearing the field lets the destroyed view hierarchy be collected while the fragment
        // instance lives on.
        binding = null
    }
}
