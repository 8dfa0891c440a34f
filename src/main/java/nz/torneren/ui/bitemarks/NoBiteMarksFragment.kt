/*
 * Shows a prompt screen bound to NoBiteMarksViewModel, with a single click listener. Like the
 * bite-mark pager, it observes stateLiveData in two ways. In onCreate it observes for the
 * fragment's lifetime through LiveDataObserver. In each onCreateView it observes for that view
 * only, through ViewStateHandler holding the binding.
 */
package nz.torneren.ui.bitemarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.account.InjectableFragment
import bitemarks.NoBiteMarksViewModel
import app.databinding.PermissionPromptBinding
import handlers.ViewStateHandler
import javax.inject.Inject
import listeners.FragmentAction
import navigation.Navigator
import nz.torneren.ui.bitemarks.LiveDataObserver

class NoBiteMarksFragment : InjectableFragment(14) {

    private val viewModel: NoBiteMarksViewModel by viewModels()

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private var binding: PermissionPromptBinding? = null

    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val stateLiveData = viewModel.stateLiveData
        // The fragment is the lifecycle owner, so updates still arrive while the view is destroyed
        // and not yet recreated.
        stateLiveData.observe(this, LiveDataObserver(stateLiveData, this, 13))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PermissionPromptBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            // FragmentAction is built on this fragment. It is the only click listener the layout
            // gets.
            clickListener = FragmentAction(this@NoBiteMarksFragment, 25)
            viewModel = this@NoBiteMarksFragment.viewModel
            // Scoped to the view lifecycle, because the handler keeps this binding and must not
            // outlive it.
            this@NoBiteMarksFragment.viewModel.stateLiveData.observe(
                viewLifecycleOwner,
                ViewStateHandler(27, this@NoBiteMarksFragment, this)
            )
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        // Releasing the binding here keeps the fragment from retaining views after they are
        // destroyed.
        binding = null
    }

    companion object {
        const val DEFAULT_ARG = 0

        private val TAG = NoBiteMarksFragment::class.simpleName
    }
}
