package app.addtrap

import app.analytics.TrapActivityEvent
import app.device.DeviceAdvertisement
import app.device.StrikeType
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
  private val device: DeviceAdvertisement
) : suspend (CoroutineScope) -> Unit {
  /**
   * Inserts the gather, then stores the strike against it, then tracks the event; a failure in
   * either insert skips the analytics.
   */
  public override suspend operator fun invoke(p1: CoroutineScope) {
    // Throws NullPointerException when the trap has no networkId, before anything is stored.
    val gather =
          viewModel.strikeDao.insert(
                  Instant.now(),
                  trap.lastSeenAt,
                  trap.lastKnownBatteryMillivolts,
                  trap.hardwareId,
                  0,
                  trap.networkId!!,
                  true,
                  0
                )
          // The strike gets a fresh random UUID as id, so repeated runs never share an id.
          viewModel.strikeStorage.insert(
            gather,
            GatheredStrike(
              number = device.lastSeenAtValue,
              temperature = device.batteryMilliVolts.toInt(),
              at = device.hardwareId,
              id = UUID.randomUUID().toString()
            ),
            trap
          )
          // The flag is true only when the device reports StrikeType.Test.
          viewModel.analyticsHelper.trackEvent(
            TrapActivityEvent(trap.serial, device.isTestValue == StrikeType.Test)
          )
        }
}
