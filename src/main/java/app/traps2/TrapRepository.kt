package app.traps2

import app.analytics.UserAnalytics
import app.data.dao.EventDaoImpl
import app.data.dao.StrikeDao
import app.data.dao.TrapDao
import app.device.DeviceLogStore
import app.device.DeviceManager
import app.notifications.NotificationsHelper
import app.analytics.AnalyticsEvent
import app.traps2.ConnectedTrap as Trap
import java.time.Duration
import app.support.RemoteApi
import app.support.sendDelayedStrikes
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import app.device.ConnectionState
import app.device.DeviceConnection
import app.device.DeviceInfo
import app.device.StrikeEvent
import app.device.StrikeType2
import app.local.LocalGather
import app.local.LocalStrike
import app.local.LocalTrap
import java.time.Instant
import java.util.UUID
import model.BadgeKind
import model.CatchType
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TrapRepository(
    coroutineScope: CoroutineScope,
    val deviceManager: DeviceManager,
    private val trapDao: TrapDao,
    private val eventDao: EventDaoImpl,
    private val gatherDao: StrikeDao,
    private val remoteApi: RemoteApi,
    private val notificationsHelper: NotificationsHelper,
    val logsManager: DeviceLogStore,
    private val userAnalytics: UserAnalytics,
) {
    /**
     * transformLatest drops an unfinished filter when a newer device list arrives, so only the
     * latest list is emitted.
     */
    val trapFlow = deviceManager.devicesFlow
        .transformLatest { devices -> emit(devices.filterIsInstance<Trap>()) }
    val trapStateSharer = deviceManager.visibleDevices
        .map { devices -> devices.mapNotNull { it.trap() } }

    init {
        coroutineScope.launch {
            while (true) {
                // The first upload happens one full interval after start, not at launch.
                delay(69.minutes)
                // Any failure is swallowed so the loop keeps running until the scope is cancelled.
                try {
                    remoteApi.sendDelayedStrikes()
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
                            eventDao.deleteForTrap(trap.id)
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
            deviceManager.typedTypes<DeviceConnection>().mapNotNull { it.trap() }.collect { trap ->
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
                            if (trap.notifyOnLowVoltage) {
                                notificationsHelper.batteryGood(trap.name, trap.id)
                            }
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
        coroutineScope.launch {
            // Whenever a device comes ready, the ready devices' new strikes are gathered.
            deviceManager.devicesFlow.flatMapLatest { devices -> devices.map { it.stateFlow }.merge() }
                .filter { it == ConnectionState.Ready }
                .collect { StrikeWatcher(this@TrapRepository).run() }
        }
    }

    /** The DAOs the strike gather (StrikeGatherer) reads and writes. */
    internal fun getTrapDao() = trapDao

    internal fun getStrikeDao() = gatherDao

    internal val strikeNotifier get() = notificationsHelper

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
            .combine(deviceStates()) { row, _ -> row }
            .transformLatest {
                // A missing row gives null rather than ending the flow.
                emit(it?.toTrap())
            }
    }

    /**
     * The traps of the group with [groupId] (for null every trap: the user's own and those of the
     * projects' groups), each with the latest data and connection state of its device; again
     * whenever the traps or the devices change.
     */
    fun getConnectedFlow(groupId: String?): Flow<List<Trap>> {
        val traps = if (groupId == null) trapDao.observeAllTraps() else trapDao.observeGroupTraps(groupId)
        return combine(traps, deviceStates()) { rows, states ->
            rows.map { row ->
                val state = states[row.serial]
                Trap(row, state?.first, state?.second ?: ConnectionState.Disconnected)
            }
        }
    }

    /** Each known device's data and connection state, by the device serial as the Trap table keeps it. */
    private fun deviceStates(): Flow<Map<Long, Pair<DeviceInfo, ConnectionState>>> =
        deviceManager.devicesFlow.flatMapLatest { devices ->
            if (devices.isEmpty()) {
                flowOf(emptyMap())
            } else {
                combine(devices.map { device ->
                    combine(device.data, device.stateFlow) { data, state -> device.serial.toLong(16) to (data to state) }
                }) { it.toMap() }
            }
        }

    /** The trap row with what its device last reported, when the device is known. */
    private fun LocalTrap.toTrap(): Trap {
        val device = deviceManager.devicesFlow.value.firstOrNull { it.serial.toLong(16) == serial }
        return Trap(this, device?.data?.value, device?.stateFlow?.value ?: ConnectionState.Disconnected)
    }

    /** The trap of a listed device, with what the device last reported; null when no trap has its serial. */
    private suspend fun DeviceConnection.trap(): Trap? = (trapDao.get(serial.toLong(16)) as LocalTrap?)?.toTrap()

    /** The trap of a saved record, with its device's data; null when the trap has no row here. */
    private suspend fun TrapRecord.toTrap(): Trap? = (trapDao.selectById(id) as LocalTrap?)?.toTrap()

    /** Asks every known device for its current data; the traps' flows then show it. */
    suspend fun fetchData() {
        for (device in deviceManager.devicesFlow.value) {
            device.refreshData()
        }
    }

    /**
     * Keeps the strikes a device reported live as one gather of its trap, with the strikes, so the
     * next sync submits them; returns the strikes stored.
     */
    suspend fun collectLiveStrikes(device: DeviceConnection, strikes: List<StrikeEvent>): List<LocalStrike> {
        val serial = device.serial.toLong(16)
        val trap = trapDao.get(serial) as LocalTrap?
        val gather = LocalGather(
            UUID.randomUUID().toString(),
            serial,
            trap?.id,
            BadgeKind.valueOf(device.type.name),
            Instant.now(),
            trap?.batteryInternalResistance ?: 0,
            device.data.value.firmwareVersion,
            false,
            null,
        )
        val localStrikes = strikes.map { strike ->
            LocalStrike(
                id = UUID.randomUUID().toString(),
                trapId = trap?.id,
                gatherId = gather.id,
                at = strike.at,
                imageUrl = null,
                number = strike.number,
                // Byte.MIN_VALUE means the device measured no temperature.
                temperature = strike.temperature.takeIf { it != Byte.MIN_VALUE }?.toInt(),
                type = if (strike.type == StrikeType2.Test) CatchType.testFire else null,
                isTest = strike.type == StrikeType2.Test,
            )
        }
        gatherDao.insertGather(gather, localStrikes)
        return localStrikes
    }

    /** Asks for a sync run now, for example after a device operation has finished. */
    fun refresh() {
        remoteApi.scheduleSync(Duration.ZERO)
    }

    fun trackEvent(event: AnalyticsEvent) {
        userAnalytics.trackEvent(event)
    }
}
