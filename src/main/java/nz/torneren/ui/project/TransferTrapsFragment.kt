package nz.torneren.ui.project

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.account.InjectableFragment
import app.local.LocalProject
import app.local.LocalTrap
import app.ui.screen2.TransferTrapsContinuation
import app.ui.screen2.TrapsViewModel
import databinding.TransferTrapsSuccessBinding
import kotlinx.coroutines.launch
import nz.torneren.R
import nz.torneren.ui.util.model.SaveState

/**
 * Transfer a personal trap into the project (the project screen's transfer button, its projectId
 * argument): the chosen trap goes through TransferTrapsContinuation (/project/{project}/add-personal-traps,
 * no group: the project places it), then the success screen shows.
 */
class TransferTrapsFragment : InjectableFragment(138) {
    private val viewModel by viewModels<TrapsViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_transfer_traps, container, false)
        val choice = view.findViewById<Spinner>(R.id.transfer_traps_trap)!!
        val transfer = view.findViewById<View>(R.id.transfer_traps_button)!!
        val projectId = requireArguments().getString("projectId")!!
        var traps = emptyList<LocalTrap>()
        var project: LocalProject? = null
        viewModel.repositoryTraps.asLiveData().observe(viewLifecycleOwner) { (personal, projects) ->
            // A new list (any change to the stored traps) keeps the trap that was chosen.
            val chosen = traps.getOrNull(choice.selectedItemPosition)?.id ?: viewModel.chosenTrapId
            traps = personal
            project = projects.firstOrNull { it.id == projectId }?.let { LocalProject(it.id, it.name, it.imageUrl) }
            choice.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, personal.map { it.name })
            choice.setSelection(personal.indexOfFirst { it.id == chosen }.coerceAtLeast(0))
        }
        choice.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                viewModel.chosenTrapId = traps.getOrNull(position)?.id
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        transfer.setOnClickListener {
            val trap = traps.getOrNull(choice.selectedItemPosition) ?: return@setOnClickListener
            val into = project ?: return@setOnClickListener
            viewModel.viewModelScope.launch { TransferTrapsContinuation(viewModel, trap.id, into, null).invokeSuspend() }
        }
        viewModel.activeState.observe(viewLifecycleOwner) { transfer.isEnabled = !it }
        // A failure is told once, also when it came while the screen had no view (another tab was open).
        viewModel.saveState.observe(viewLifecycleOwner) {
            if (it == SaveState.Success) findNavController().navigate(R.id.action_transfer_traps_success)
            if (it is SaveState.Failure && it !== viewModel.toldFailure) {
                viewModel.toldFailure = it
                Toast.makeText(requireContext(), R.string.request_failed, Toast.LENGTH_LONG).show()
            }
        }
        return view
    }
}

/** The transfer's success screen (fragment_transfer_traps_success): done goes back to the project screen. */
class TransferTrapsSuccessFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DataBindingUtil.inflate<TransferTrapsSuccessBinding>(inflater, R.layout.fragment_transfer_traps_success, container, false).also {
            it.listener = View.OnClickListener { findNavController().popBackStack(R.id.project, false) }
        }.root
}
