package app.addtrap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Loads the first user emitted by the user DAO into [AddTrapViewModel2.user].
 */
internal class LoadStateCoroutine(private val viewModel: AddTrapViewModel2) : suspend (CoroutineScope) -> Unit {
  /**
   * Takes only the first emission and stops collecting, so later user changes are not picked up.
   */
  public override suspend operator fun invoke(p1: CoroutineScope) {
    viewModel.user.value = viewModel.userDao.observeFirst().first()
  }
}
