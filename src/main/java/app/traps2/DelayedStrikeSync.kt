/*
 * Waits ten seconds, then asks the repository to sync its traps.
 */
package app.traps2

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

class DelayedStrikeSync(private val repository: TrapRepository) {
  suspend fun run() {
    delay(10.seconds)
    repository.syncTraps()
  }
}
