package app.traps2

import app.device.DeviceConnection
import app.device.DeviceManager
import app.device.StrikeEvent
import app.data.domain.StrikeListItem
import app.local.LocalStrike
import app.local.LocalTrap
import app.notifications.NotificationsHelper
import com.welie.blessed.ConnectionState
import java.time.Instant

/*
 * What the strike gather (StrikeWatcher, StrikeGatherer) reads of the trap repository, the device
 * manager and its devices, under the names it calls them by.
 */

internal fun TrapRepository.getDeviceManager(): DeviceManager = deviceManager

internal fun TrapRepository.getLogsManager() = logsManager.withTag(emptyMap())

/** Each known device's serial with what it last reported. */
internal fun DeviceManager.getDevices() = devicesFlow.value.map { it.serial to it.data.value }

internal fun DeviceManager.findConnection(serial: String) = findDevice(serial)

/** Whether the device's Bluetooth link is down. */
internal fun DeviceConnection.isClosed() = peripheral.state == ConnectionState.DISCONNECTED

internal fun DeviceConnection.getState() = stateFlow

internal fun DeviceConnection.getData() = data

internal fun DeviceConnection.serial() = serial

/** The strikes since [since]; a trap never gathered nor synced reads them all. */
internal suspend fun DeviceConnection.readKillsSince(since: Instant?) = readKillsSince(since ?: Instant.EPOCH)

/**
 * Keeps the strikes read from [device] that its trap does not hold yet (by number, as
 * StrikeGatherer2 skips recorded strikes) as one gather, stored for every gathering as
 * StrikeGatherer2 stores it, and asks for a sync, which sends it to the backend; the strikes
 * stored are told of, as StrikeGatherer2 tells of them.
 */
internal suspend fun chain(device: DeviceConnection, repository: TrapRepository, strikes: List<StrikeEvent>) {
    val trap = repository.getTrapDao().findBySerial(device.serial.toLong(16)) ?: return
    val recorded = repository.getStrikeDao().strikeNumbers(trap.trapId)
    val fresh = strikes.filter { it.number !in recorded }
    val saved = repository.collectLiveStrikes(device, fresh)
    repository.refresh()
    if (saved.isNotEmpty()) {
        repository.strikeNotifier.strikesGathered(trap, strikes.maxOf { it.number })
        repository.strikeNotifier.onStrikesGathered(trap, saved)
    }
}

/** The strike notification for [saved], strikes gathered from [trap]'s device; its test fires are the broken strikes, which tell of no kill. */
internal suspend fun NotificationsHelper.onStrikesGathered(trap: LocalTrap, saved: List<LocalStrike>) =
    showStrikeNotification(trap, saved.map { strike ->
        object : StrikeListItem {
            override val id = strike.id
            override val isBroken = strike.isTest
        }
    })
