/*
 * Turns a selection callback into a coroutine on the view model's viewModelScope. Kind 0 expects a
 * String name, kind 1 a CandidateLocation, and any other kind a MountType. Each call builds a new
 * coroutine object and hands it to D_2.y. An argument of the wrong type fails its cast with
 * ClassCastException.
 */
package app.trap2

import Fb.D_2
import androidx.lifecycle.viewModelScope
import app.data.domain.MountType
import app.location.CandidateLocation

/**
 * Launches the view model update for a selected name, location or mount type, chosen by [kind].
 */
class SelectionHandler(private val callback: TrapViewModel, private val kind: Int) : Function1<Any?, Unit> {
    public override operator fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val name = p as String
                D_2.y(callback.viewModelScope, null, null, NameSelectedCoroutine(callback, name, null), 3)
            }
            1 -> {
                val location = p as CandidateLocation
                D_2.y(callback.viewModelScope, null, null, LocationSelectedCoroutine(callback, location, null), 3)
            }
            else -> {
                val mountType = p as MountType
                D_2.y(callback.viewModelScope, null, null, MountTypeSelectedCoroutine(callback, mountType, null), 3)
            }
        }
    }
}
