/*
 * Calls the action with the first value of the input pair, discarding its result.
 */
package app.traps2

class ValueForwarder<I : Any?, O : Any?>(
    private val action: suspend (I) -> Any?,
    private val input: Pair<I, O>
) {
    suspend operator fun invoke() {
        action.invoke(input.first)
    }
}
