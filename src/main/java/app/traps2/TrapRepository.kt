package app.traps2

import app.analytics.UserAnalytics
import app.data.dao.UserDao
import app.data.dao.StrikeDao
import app.data.dao.TrapDao
import app.device.DeviceLogStore
import app.device.DeviceManager
import app.notifications.NotificationsHelper
import app.analytics.AnalyticsEvent
import model.Trap
import java.time.Duration
import app.support.RemoteApi
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TrapRepository(
    coroutineScope: CoroutineScope,
    val deviceManager: DeviceManager,
    private val userDao: UserDao,
    val trapDao: TrapDao,
    val strikeDao: StrikeDao,
    private val notificationsHelper: NotificationsHelper,
    private val userAnalytics: UserAnalytics,
    val logsManager: DeviceLogStore,
    private val remoteApi: RemoteApi,
) {
    /**
     * transformLatest drops an unfinished filter when a newer device list arrives, so only the
     * latest list is emitted.
     */
    val trapFlow = deviceManager.devicesFlow
        .transformLatest { devices -> emit(devices.filterIsInstance<Trap>()) }
    val trapStateSharer = deviceManager.visibleDevices
        .map { devices -> devices.filterIsInstance<Trap>() }

    init {
        coroutineScope.launch {
            while (true) {
                // The first upload happens one full interval after start, not at launch.
                delay(69.minutes)
                // Any failure is swallowed so the loop keeps running until the scope is cancelled.
                try {
                    remoteApi.scheduleSync(Duration.ZERO)
                } catch (e: Exception) {
                    // retried on the next round
                }
            }
        }
        coroutineScope.launch {
            trapStateSharer.collect { traps ->
                traps.forEach { trap ->
                    try {
                        if (trap.deleted) {
                            // The trap row and its events are removed; nothing else runs for a
                            // deleted trap.
                            trapDao.delete(trap.id)
                            strikeDao.deleteForTrap(trap.id)
                            return@forEach
                        }
                        if (trap.trapNotAvailable) {
                            // This is saved again on every emission while the trap stays
                            // unavailable, each time with a fresh timestamp.
                            trap.copy()
                                .notAvailableAt(now())
                                .build()
                                .save()
                        }
                    } catch (e: Exception) {
                        // a failing trap must not stop the others
                    }
                }
            }
        }
        coroutineScope.launch {
            deviceManager.typedTypes<Trap>().collect { trap ->
                when (VoltageWatcher.identify(trap.lastData)) {
                    VoltageWatcher.LOW -> {
                        // lowVoltageNotified keeps the low-battery alert to one per low spell,
                        // even when the trap's notify setting is off.
                        if (!trap.lowVoltageNotified) {
                            if (trap.notifyOnLowVoltage) {
                                notificationsHelper.batteryLow(trap.name, trap.id)
                            }
                            trap.copy()
                                .lowVoltageNotified(true)
                                .build()
                                .save()
                        }
                    }

                    VoltageWatcher.GOOD -> {
                        // The good-battery notice only follows a recorded low state, and clearing
                        // the flag re-arms the low alert.
                        if (trap.lowVoltageNotified) {
                            notificationsHelper.batteryGood(trap.name, trap.id)
                            trap.copy()
                                .lowVoltageNotified(false)
                                .build()
                                .save()
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    suspend fun syncTraps(): Result<List<Trap>> {
        return withContext(Dispatchers.IO) {
            // Network, mapping and save errors come back as a failed Result instead of being
            // thrown.
            runCatching {
                remoteApi.apiCall {
                    remoteApi.retrofit.trapListRaw(remoteApi.current.clientId)
                }.map(PrivecalcApi.TrapRaw::toTrap)
                    .run {
                        // Traps whose saved form converts to null are dropped from the result.
                        mapNotNull {
                            it.save().toTrap()
                        }
                    }
            }
        }
    }

    fun observeTrap(id: String): Flow<Trap?> {
        return trapDao.get(id)
            .transformLatest {
                // A missing row gives null rather than ending the flow.
                emit(it)
            }
    }

    /** Asks for a sync run now, for example after a device operation has finished. */
    fun refresh() {
        remoteApi.scheduleSync(Duration.ZERO)
    }

    fun trackEvent(event: AnalyticsEvent) {
        userAnalytics.trackEvent(event)
    }
}
