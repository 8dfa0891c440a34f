package strike

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.databinding.StrikeFormBinding
import app.events.ui.StateObserver
import app.trap.TrapViewModel
import com.google.android.material.chip.Chip
import model.CatchType as StrikeType
import nz.torneren.R

/**
 * Screen for choosing what a strike caught: one option per kill type of the view model (the
 * region's types, then other, not seen and test fire); the binding's save button stores the chosen
 * type through KillSwitchWorker.
 */
class EditStrikeFragment : Fragment() {

    // The activity's injected factory builds it, from the activity's extras (the trap and strike ids).
    private val viewModel: TrapViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    private var binding: StrikeFormBinding? = null

    private var removeTypeCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment lifecycle so a finished save is acted on once, across view
        // recreation: success ends the activity, failure shows a message.
        viewModel.statusData.observe(this, StateObserver(viewModel.statusData, this, 8))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = StrikeFormBinding.inflate(inflater, container, false).also {
            this.binding = it
        }
        binding.lifecycleOwner = viewLifecycleOwner
        binding.itemHolder = viewModel
        binding.invalidateAll()
        val field = viewModel.filters.field("strikeType")
        // One checkable chip per kill type, lined up by the layout's Flow; checking one writes it
        // to the form's strikeType field, which the save button reads.
        val chips = viewModel.kinds.map { kind ->
            Chip(requireContext()).apply {
                id = View.generateViewId()
                setText(titleOf(kind))
                isCheckable = true
                isChecked = field.value == kind
                setOnClickListener {
                    field.value = kind
                    checkOnly(kind)
                }
                tag = kind
            }
        }
        chips.forEach { binding.rootLayout.addView(it) }
        binding.chipFlow.referencedIds = chips.map { it.id }.toIntArray()
        // The strike loads after the view is built, so the loaded type is marked when it arrives.
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                (field.value as? StrikeType)?.let { checkOnly(it) }
            }
        }
        field.addOnPropertyChangedCallback(callback)
        removeTypeCallback = { field.removeOnPropertyChangedCallback(callback) }
        return binding.root
    }

    private fun checkOnly(kind: StrikeType) {
        val layout = binding?.rootLayout ?: return
        for (i in 0 until layout.childCount) {
            val chip = layout.getChildAt(i) as? Chip ?: continue
            chip.isChecked = chip.tag == kind
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeTypeCallback?.invoke()
        removeTypeCallback = null
        // The binding is released here because the fragment can outlive its view.
        binding?.unbind()
        binding = null
    }

    companion object {
        fun titleOf(kind: StrikeType): Int = when (kind) {
            StrikeType.mouse -> R.string.strike_type_mouse
            StrikeType.rat -> R.string.strike_type_rat
            StrikeType.hedgehog -> R.string.strike_type_hedgehog
            StrikeType.stoat -> R.string.strike_type_stoat
            StrikeType.scavenged -> R.string.strike_type_scavenged
            StrikeType.other -> R.string.strike_type_other
            StrikeType.notseen -> R.string.strike_type_notseen
            StrikeType.testFire -> R.string.strike_type_test_fire
        }
    }
}
