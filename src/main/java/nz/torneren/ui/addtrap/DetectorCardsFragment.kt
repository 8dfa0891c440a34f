/*
 * Shows the detection cards of a view model scoped to this fragment. Its state source is observed
 * twice: once for the whole fragment life through a StateObserver, and once per view to push each
 * state into the binding and its card list into the adapter. The setup event is sent when the view
 * is made without saved state.
 */
package nz.torneren.ui.addtrap

import app.addtrap.NorleBexViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.di.finishIfInvalidSession
import cards.CardAdapter
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.PlayerBinding
import javax.inject.Inject
import app.analytics.SetupDetectionCardEvent
import app.analytics.UserAnalytics
import trap.StateObserver

@AndroidEntryPoint
class DetectorCardsFragment : app.account.InjectableFragment(121) {
    /**
     * Scoped to this fragment, unlike the activity-shared view model of the activation screen.
     */
    private val viewModel: NorleBexViewModel by viewModels()
    @Inject
    lateinit var adapter: CardAdapter
    @Inject
    lateinit var analytics: UserAnalytics

    private var binding: PlayerBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate with the fragment as owner, so this observer stays in place
        // across view recreation and is added once per fragment.
        viewModel.stateSource.observe(this, StateObserver(viewModel.stateSource, this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Skipped when the view is rebuilt from saved state, so a restore does not send the setup
        // event again.
        if (savedInstanceState == null) {
            analytics.trackEvent(SetupDetectionCardEvent)
        }
        return PlayerBinding.inflate(inflater, container, false).also {
            binding = it
            it.lifecycleOwner = viewLifecycleOwner
            viewModel.stateSource.observe(viewLifecycleOwner) { state ->
                it.state = state
                // Each new state replaces the whole card list held by the adapter.
                adapter.submitList(state.cardsList)
            }
            // Back does nothing here but call finishIfInvalidSession.
            it.backListener = {
                finishIfInvalidSession()
            }
            it.viewModel = viewModel
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }
}
