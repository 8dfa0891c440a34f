/*
 * Calls source.a(argument) as a suspend function and ignores its scope argument.
 */
package app.lambdas

class SuspendCallLambda(
    private val source: E.k_2,
    private val argument: E.h_2
) : suspend (Fb.A_2) -> Unit {

    override suspend fun invoke(scope: Fb.A_2) {
        source.a(argument)
    }
}
