/*
 * Coroutine body that resets the AddTrapViewModel2 session when launched; the scope argument is
 * not used.
 */
package app.addtrap

import kotlinx.coroutines.CoroutineScope

internal class ConnectionCoroutine(private val viewModel: AddTrapViewModel2) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(p1: CoroutineScope) {
    viewModel.resetSession()
  }
}
