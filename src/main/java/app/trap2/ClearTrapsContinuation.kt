package app.trap2

suspend fun TrapViewModel.clearTraps() {
    // Collection suspends for as long as combinedState keeps emitting.
    combinedState.collect(Ib.q_2(this, 6))
}
