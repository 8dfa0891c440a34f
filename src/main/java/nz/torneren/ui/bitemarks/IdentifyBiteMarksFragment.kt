/*
 * Shows a pager whose pages come from the injected InductionPagerAdapter, with a page indicator
 * and three click listeners, all bound to BiteMarksViewModel. The view model's stateLiveData is
 * observed twice. In onCreate it is observed for the fragment's whole life through
 * LiveDataObserver. In each onCreateView it is observed for that view only, through
 * ViewStateHandler, which is handed the binding. The binding exists only between onCreateView and
 * onDestroyView.
 */
package nz.torneren.ui.bitemarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.account.InjectableFragment
import bitemarks.BiteMarksViewModel
import bitemarks.IdentifyBiteMarksActions
import app.databinding.OnboardingPagerBinding
import handlers.ViewStateHandler
import app.induction.InductionPagerAdapter
import javax.inject.Inject
import navigation.Navigator
import nz.torneren.ui.bitemarks.LiveDataObserver

class IdentifyBiteMarksFragment : InjectableFragment(13) {

    private val viewModel: BiteMarksViewModel by viewModels()
    /**
     * Non-null only while a view exists. It is set in onCreateView and cleared in onDestroyView.
     */
    private var binding: OnboardingPagerBinding? = null

    @Inject
    lateinit var adapter: InductionPagerAdapter

    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val stateLiveData = viewModel.stateLiveData
        // Owned by the fragment, not its view, so this observer keeps receiving state while no
        // view exists.
        stateLiveData.observe(this, LiveDataObserver(stateLiveData, this, 12))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = OnboardingPagerBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            pager.adapter = this@IdentifyBiteMarksFragment.adapter
            // Keeps one page on each side of the current page built and retained.
            pager.offscreenPageLimit = 1

            pageIndicator.viewPager = pager

            this.viewModel = this@IdentifyBiteMarksFragment.viewModel
            // Tied to viewLifecycleOwner, so the handler holding this binding is dropped in
            // onDestroyView. Each new view adds exactly one fresh handler rather than piling up
            // observers.
            this@IdentifyBiteMarksFragment.viewModel.stateLiveData.observe(
                viewLifecycleOwner,
                ViewStateHandler(26, this@IdentifyBiteMarksFragment, this)
            )

            // Each of the three slots gets its own IdentifyBiteMarksActions instance built on the
            // same fragment.
            clickListener = IdentifyBiteMarksActions(this@IdentifyBiteMarksFragment)
            backClickListener = IdentifyBiteMarksActions(this@IdentifyBiteMarksFragment)
            nextClickListener = IdentifyBiteMarksActions(this@IdentifyBiteMarksFragment)
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding and dropping the reference stops the fragment from keeping the destroyed view
        // hierarchy alive.
        binding?.unbind()
        binding = null
    }

    companion object {
        const val DEFAULT_ARG = 0

        private val TAG = IdentifyBiteMarksFragment::class.simpleName
    }
}
