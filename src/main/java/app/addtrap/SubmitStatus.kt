package app.addtrap

/**
 * Where the add-trap test submission stands: [Ready] while none runs, [Waiting] while the device's
 * answer is awaited, then [Successful] or [Failed] with its result.
 */
enum class SubmitStatus {
    Ready,
    Waiting,
    Successful,
    Failed,
}
