package app.addtrap

// runs the view model's suspending poll
class PollSuspendLambda(
    private val viewModel: AddTrapViewModel,
) {
    /**
     * Suspends until the view model's poll returns.
     */
    suspend operator fun invoke() {
        viewModel.poll()
    }
}
