/*
 * Stores strikes read from a device against its trap. It finds the trap by the device's serial and
 * records one event for this gathering. Strikes whose numbers are already stored are skipped, and
 * the rest are inserted under that event with fresh ids. It always requests a sync, but notifies
 * only when something new was saved.
 */
package app.traps2

import app.device.StrikeEvent
import devices.A24Device
import devices.Device
import devices.DeviceStrike
import devices.DeviceType
import devices.StrikeKind
import java.time.Instant
import java.util.UUID

class StrikeGatherer2(
    private val device: Device,
    private val repository: TrapsRepository,
    private val strikes: List<DeviceStrike>
) {

    suspend operator fun invoke() {
        val deviceId = device.id().toLong(16)
        // With no trap for this serial, nothing is written, not even the event.
        val trap = repository.trapDao.findByDeviceId(deviceId) ?: return
        val recorded = repository.strikeDao.getForTrap(trap.id).map { it.number }

        val now = Instant.now()
        val version = device.data.value.version()
        // Battery is read only for a24 devices, whose data is cast to A24Device.Data. A null
        // battery or any other type records 0.
        val battery = if (device.type == DeviceType.a24) {
            (device.data.value as A24Device.Data).battery?.toInt() ?: 0
        } else {
            0
        }
        // The event is inserted even when every strike is later skipped, so each call adds one
        // event.
        val event = repository.eventDao.insertEvent(now, deviceId, trap.id, trap.model, 0, version, false, battery)

        // Strikes already stored for this trap are not recorded again
        val newStrikes = strikes.filter { strike ->
            if (recorded.contains(strike.number.toInt())) {
                // Reached when the strike number, as an Int, is already stored. For example, with
                // 3 and 4 stored, device strikes 3, 4 and 5 leave only 5.
                repository.logger.log(
                    "TrapsRepository#gatherStrikes",
                    "Skipping recorded strike for device (device: ${strikes.first().deviceId}, number: ${strike.number})",
                    emptyMap()
                )
                false
            } else {
                true
            }
        }

        // Each new strike is tracked in analytics with its Test flag, given a random UUID and
        // inserted under the single event. Saved keeps the insert results in order.
        val saved = newStrikes.map { strike ->
            repository.analytics.track(StrikeEvent(trap.groupId, strike.kind == StrikeKind.Test))
            val id = UUID.randomUUID().toString()
            val strikeData = StrikeData(strike.number, strike.flags, strike.time, strike.kind == StrikeKind.Test, id)
            repository.strikeDao.insertStrike(event, strikeData, trap)
        }

        repository.logger.log(
            "TrapsRepository#gatherStrikes",
            "Gathered strikes (device: ${device.id()}, strikes: ${saved.size}, last: ${recorded.lastOrNull()})",
            emptyMap()
        )
        // A sync is requested even when nothing was saved, while the notifier hears only non-empty
        // batches.
        repository.syncScheduler.requestSync()
        if (saved.isNotEmpty()) {
            repository.strikeNotifier.onStrikesGathered(trap, saved)
        }
    }
}
