/*
 * Reads new strikes from live device connections, keyed by the serial in the first element of each
 * incoming pair. It skips serials without a stored trap or usable connection. Otherwise it reads
 * kills since the last known strike and chains them to storage on the IO dispatcher. It then
 * refreshes the trap's sync time and status and finishes the session with the highest strike
 * number. Failures mark the connection failed and finish with null.
 */
package app.traps2

import app.device.ConnectionState
import device.TrapConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.time.Instant
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

internal class StrikeGatherer(private val repository: TrapRepository) :
  FlowCollector<Pair<String, *>> {
  override suspend fun emit(value: Pair<String, *>) {
    gatherStrikes(value, repository)
  }

  private suspend fun gatherStrikes(chunk: Pair<String, *>, repository: TrapRepository) {
    val serial = chunk.first
    return gatherStrikes(serial, repository)
  }

  private suspend fun gatherStrikes(serial: String, repository: TrapRepository) {
    // The serial is parsed as hex and invalid text throws here, outside the try. A missing stored
    // trap or connection skips the serial silently.
    val localTrap =
      repository.getTrapDao().findBySerial(serial.toLong(16)) ?: return
    val trap = repository.getDeviceManager().findConnection(serial) ?: return
    // Closed connections and those below Ready are skipped without logging.
    if (trap.isClosed() || trap.getState().value < ConnectionState.Ready) return

    // Prefers the newest stored strike time and falls back to the trap's last sync time.
    val lastSynced = repository.getStrikeDao().lastStrikeTime(localTrap.trapId) ?: localTrap.lastSynced

    repository.getLogsManager().log("TrapsRepository", "Checking for strikes since $lastSynced on ${trap.serial()}", mapOf("serial" to serial))
    try {
      val strikes = trap.readKillsSince(lastSynced).getOrThrow()
      withContext(Dispatchers.IO) {
        chain(trap, repository, strikes)
      }
      repository.getTrapDao().updateTrapSync(Instant.now(), trap.getData().value.statusText(), localTrap.trapId)

      // Highest strike number read from the device, if any
      val lastNumber =
        if (strikes.isNotEmpty()) strikes.maxOf { it.number }.toUShort() else null
      // Connections that are not TrapConnection stop here, after the sync update but before being
      // marked synced.
      val syncingTrap = trap as? TrapConnection ?: return
      repository.getLogsManager().log("TrapsRepository", "Synced successful for ${trap.serial()}", emptyMap())
      trap.markSynced()
      delay(2.seconds)
      syncingTrap.finishSync(lastNumber)
      trap.markDisconnected()
    } catch (e: Throwable) {
      repository.getLogsManager().log("TrapsRepository", "Failed to gather strikes $e", mapOf("serial" to serial))
      Timber.d(e)
      // Errors from reading, storing or updating land here; non-TrapConnection connections stay
      // failed without finishSync.
      trap.markFailed()
      val syncingTrap = trap as? TrapConnection ?: return
      delay(2.seconds)
      syncingTrap.finishSync(null)
    }
  }
}
