/*
 * Shows the calendar screen for logging a lure replacement. It binds UpdateEventViewModel to the
 * layout and routes both the previous and next listeners to this fragment through FragmentTarget
 * with code 0. StateObserver watches the view model's events from onCreate onward, outliving any
 * single view.
 */
package app.events.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.account.InjectableFragment
import app.analytics.ReplaceLureScreenEvent
import app.analytics.UserAnalytics
import app.databinding.CalendarBinding
import app.observers.StateObserver
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import listeners.FragmentTarget

@AndroidEntryPoint
class EventEditFragment : InjectableFragment(11) {

    @Inject
    lateinit var analytics: UserAnalytics

    private var binding: CalendarBinding? = null

    private val viewModel: UpdateEventViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.events.observe(this, StateObserver(viewModel.events, this, 7))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only a fresh creation counts the screen view; restoring after a configuration change
        // skips it.
        if (savedInstanceState == null) {
            analytics.trackEvent(ReplaceLureScreenEvent)
        }
        val calendarBinding = CalendarBinding.inflate(inflater, container, false)
        binding = calendarBinding
        // Binding to viewLifecycleOwner rather than the fragment ends the layout's observation
        // when the view goes away.
        calendarBinding.setLifecycleOwner(viewLifecycleOwner)
        calendarBinding.viewModel = viewModel
        calendarBinding.previousListener = FragmentTarget(this, 0)
        calendarBinding.nextListener = FragmentTarget(this, 0)
        return calendarBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released here because the fragment can outlive its view, and a stale
        // binding would keep the destroyed views reachable.
        binding?.unbind()
        binding = null
    }


    companion object {
        private val TAG = EventEditFragment::class.simpleName
    }

}
