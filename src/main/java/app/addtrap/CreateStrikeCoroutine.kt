package app.addtrap

import app.analytics.TrapActivityEvent
import app.device.StrikeEvent
import app.device.StrikeType2
import app.local.LocalTrap
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.CoroutineScope

/**
 * Creates a test gather for the trap, stores a [GatheredStrike] built from the device reading
 * with it and reports the trap activation to analytics.
 */
internal class CreateStrikeCoroutine(
  private val viewModel: AddTrapViewModel2,
  private val trap: LocalTrap,
  private val device: StrikeEvent
) : suspend (CoroutineScope) -> Unit {
  /**
   * Inserts the gather, then stores the strike against it, then tracks the event; a failure in
   * either insert skips the analytics.
   */
  public override suspend operator fun invoke(p1: CoroutineScope) {
    // Throws NullPointerException when the trap has no firmwareVersion, before anything is stored.
    val gather =
          viewModel.gatherDao.insert(
                  Instant.now(),
                  trap.serial,
                  trap.trapId,
                  trap.type,
                  0,
                  trap.firmwareVersion!!,
                  true,
                  0
                )
          // The strike gets a fresh random UUID as id, so repeated runs never share an id.
          viewModel.eventDao.insert(
            gather,
            GatheredStrike(
              number = device.number,
              temperature = device.temperature.toInt(),
              at = device.at,
              id = UUID.randomUUID().toString()
            ),
            trap
          )
          // The flag is true only when the device reports StrikeType.Test.
          viewModel.analyticsHelper.trackEvent(
            TrapActivityEvent(trap.serial, device.type == StrikeType2.Test)
          )
        }
}
