package app.events.ui

import nz.torneren.ui.util.model.SaveState

/**
 * True only while the state is SaveState.Loading.
 */
object StatePredicate : Function1<SaveState,Boolean>{
    override fun invoke(it : SaveState) = it == SaveState.Loading
}
