package app.trap

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.events.ui.StateObserver
import nz.torneren.ui.util.model.SaveState

/** TrapFragment2's save observer (TrapViewModel.statusData): the kill-type screens' [StateObserver], kind 8. */
fun StatusObserver(source: LiveData<SaveState>, fragment: Fragment): StateObserver = StateObserver(source, fragment, 8)
