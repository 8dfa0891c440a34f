/*
 * Shows a two-button confirmation screen whose layout binds to an AccountController as
 * deleteViewModel. The controller's state is observed for the fragment's lifetime through
 * StateRenderer, from onCreate. It is also observed per view through BindingRenderer, which is
 * given the binding. The root view gets window insets through HeaderInsets built from the root
 * itself. The binding is released in onDestroyView.
 */
package nz.torneren.ui.deleteaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.account.AccountController
import app.account.InjectableFragment
import app.databinding.ButtonPairBinding
import nz.torneren.ui.deleteaccount.HeaderInsets
import app.di.applyWindowInsets
import javax.inject.Inject
import navigation.Navigator
import nz.torneren.ui.deleteaccount.BindingRenderer
import nz.torneren.ui.deleteaccount.StateRenderer

class DeleteAccountConfirmationFragment : InjectableFragment(0) {

    private val viewModel: AccountController by viewModels()
    private var binding: ButtonPairBinding? = null

    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragment-scoped observer. It keeps running across view recreation.
        viewModel.state.observe(this, StateRenderer(this, 6))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ButtonPairBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            deleteViewModel = this@DeleteAccountConfirmationFragment.viewModel
            // Uses viewLifecycleOwner so the renderer holding this binding stops once the view is
            // destroyed.
            this@DeleteAccountConfirmationFragment.viewModel.state.observe(
                viewLifecycleOwner,
                BindingRenderer(5, this@DeleteAccountConfirmationFragment, this)
            )

            // CancelAction is the only click listener set here. Both buttons of the pair go
            // through it.
            clickListener = CancelAction(this@DeleteAccountConfirmationFragment)
            // The header insets are applied to the same view that receives the insets, the
            // binding's root.
            root.applyWindowInsets(7, HeaderInsets(root))
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }

    companion object {

        const val DEFAULT_ARG = 0

        private val TAG = DeleteAccountFragment::class.simpleName
    }
}
