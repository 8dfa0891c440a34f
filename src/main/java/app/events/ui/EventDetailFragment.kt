/*
 * Shows the date-picker screen for logging a gas replacement. It binds AddEventViewModel to the
 * layout, routes both date callbacks to this fragment through FragmentTarget, and lets
 * StateObserver react to the view model's events. The binding exists only between onCreateView and
 * onDestroyView.
 */
package app.events.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.account.InjectableFragment
import app.analytics.ReplaceCo2ScreenEvent
import app.analytics.UserAnalytics
import app.databinding.DatePickerBinding
import app.observers.StateObserver
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import listeners.FragmentTarget

@AndroidEntryPoint
class EventDetailFragment : InjectableFragment(10) {

    @Inject
    lateinit var analytics: UserAnalytics

    private var binding: DatePickerBinding? = null

    private val viewModel: AddEventViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is registered once per fragment in onCreate, against the fragment's
        // lifecycle rather than the view's, so it persists when the view is recreated.
        viewModel.events.observe(this, StateObserver(viewModel.events, this, 6))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null bundle means a fresh start, so the screen event is not counted again after
        // recreation.
        if (savedInstanceState == null) analytics.trackEvent(ReplaceCo2ScreenEvent)

        val datePickerBinding = DatePickerBinding.inflate(inflater, container, false)
        binding = datePickerBinding
        // Using the view's lifecycle stops bound observers once the view is destroyed.
        datePickerBinding.setLifecycleOwner(viewLifecycleOwner)
        datePickerBinding.viewModel = viewModel
        datePickerBinding.startDateCallback = FragmentTarget(this, 29)
        datePickerBinding.endDateCallback = FragmentTarget(this, 29)
        return datePickerBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding and clearing the field lets the old view hierarchy be collected while the
        // fragment stays alive, for example on the back stack.
        binding?.unbind()
        binding = null
    }

    companion object {
        private val TAG = EventDetailFragment::class.simpleName
    }

}
