/*
 * Shows the view model's kill types as one bound row each inside a chip group layout. The layout
 * binding and every row binding share one view model. A StatusObserver watches the save status for
 * the fragment's whole life, not just the view's. Bindings are created in onCreateView and
 * released in onDestroyView.
 */
package app.trap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.account.InjectableFragment
import app.analytics.AddKillType
import app.analytics.UserAnalytics
import app.databinding.ChipGroupBinding
import app.databinding.StrikeRowBinding

class TrapFragment2 : InjectableFragment(1) {
    companion object {
        val TAG = TrapFragment2::class.simpleName
    }

    val viewModel: TrapViewModel by viewModels()
    /**
     * Must be assigned before onCreateView runs, or reading it throws.
     */
    lateinit var analytics: UserAnalytics

    private var binding: ChipGroupBinding? = null

    private var rowBindings: List<StrikeRowBinding>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusData = viewModel.statusData
        // Registered once in onCreate and tied to the fragment's lifecycle, so recreating the view
        // adds no second observer.
        statusData.observe(this, StatusObserver(statusData, this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The event is tracked only on first creation, not after a restore from saved state.
        if (savedInstanceState == null) {
            analytics.trackEvent(AddKillType)
        }
        val binding = ChipGroupBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // One row per kill type, each also registered with the chip flow.
        rowBindings = viewModel.kinds.map {
            StrikeRowBinding.inflate(
                inflater,
                binding.rootLayout,
                false,
            ).apply {
                lifecycleOwner = viewLifecycleOwner
                viewModel = this@TrapFragment2.viewModel
                strikeType = it
                // Each row gets its own generated id before both addView calls below take it in.
                root.id = View.generateViewId()

                binding.rootLayout.addView(root)
                binding.chipFlow.addView(root)
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (rowBindings ?: emptyList()).forEach { binding -> binding.unbind() }
        rowBindings = null
        binding?.unbind()
        binding = null
    }
}
