package app.events.ui

import app.state.LoadingState
import app.state.ScanEvent

/**
 * True only while the state is LoadingState.
 */
object StatePredicate : Function1<ScanEvent,Boolean>{
    override fun invoke(it : ScanEvent) = it == LoadingState
}
