/*
 * Hosts the trap screen as Compose content inside a data-bound view, passing the injected
 * TrapAdapter and the TrapViewModel to TrapScreenContent. A collector started in onCreate watches
 * the view model's updateUiState and opens the share sheet for share results; any other event type
 * does nothing here. Creating the view also recolours the activity's status bar.
 */
package nz.torneren.ui.trap

import app.analytics.UserAnalytics
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import app.account.InjectableFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ComposeViewBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import systembars.setLightStatusBar
import theme.StatusBarColor
import app.trap2.TrapAdapter
import app.trap2.TrapScreenContent
import app.trap2.TrapViewModel
import app.share.ShareSuccess
import nz.torneren.R

@AndroidEntryPoint
class TrapFragment : InjectableFragment(18) {

    @Inject lateinit var presenter: TrapAdapter
    @Inject lateinit var analytics: UserAnalytics
    private var binding: ComposeViewBinding? = null

    val viewModel by viewModels<TrapViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // flowWithLifecycle collects only while the fragment is at least STARTED and resumes
            // collecting when it returns there, so startActivity is not called while the fragment
            // is in the background.
            viewModel.updateUiState.flowWithLifecycle(lifecycle).collect { event ->
                event.doIfUnhandled {
                    // A share token (the invitation link) goes to Android's share sheet.
                    if (it is ShareSuccess) startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, it.token), getString(R.string.trap_details_share)))
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = ComposeViewBinding.inflate(
            inflater,
            container,
            false
        ).also {
            it.lifecycleOwner = viewLifecycleOwner
            it.viewModel = viewModel
            // These change the activity's window, so the colours remain after this fragment is
            // gone unless another screen sets them.
            requireActivity().window.statusBarColor = StatusBarColor.toArgb()
            requireActivity().window.setLightStatusBar(true)
            it.composeView.setContent {
                TrapScreenContent(
                    navigator = this,
                    presentationModel = viewModel,
                    presenter = presenter,
                )
            }
        }
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is released here and rebuilt by the next
        // onCreateView.
        binding?.unbind()
        binding = null
    }
}
