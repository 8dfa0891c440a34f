package app.events.ui

import nz.torneren.ui.util.model.SaveState.Loading as LoadingState
import nz.torneren.ui.util.model.SaveState as ScanEvent

/**
 * True only while the state is LoadingState.
 */
object StatePredicate : Function1<ScanEvent,Boolean>{
    override fun invoke(it : ScanEvent) = it == LoadingState
}
