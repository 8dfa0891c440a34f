/*
 * Holds the add-trap flow's state as Compose MutableState fields that the screens read and the
 * extension coroutines in this package write. Construction sends an initiate analytics event,
 * launches LoadStateCoroutine in viewModelScope, and reads groupId from saved state. submitTrap
 * sets the status to Waiting and launches submitTrapCoroutine, which depends on a non-null
 * session. resetSession tears down the device session and returns the flow's state fields, apart
 * from user, to their initial values.
 */
package app.addtrap

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AddTrapInitiateEvent
import app.analytics.AddTrapTestFire
import app.analytics.TrapActivityEvent
import app.analytics.UserAnalytics
import app.data.dao.ChangeDao
import app.data.dao.EventDaoImpl
import app.data.dao.StrikeDao
import app.data.dao.TrapSource
import app.data.dao.UserDao
import app.data.dao.withTransaction
import app.device.DeviceConnection
import app.device.DeviceLogStore
import app.device.DeviceManager
import app.device.StrikeDevice
import app.consent.TrapTransaction
import app.local.LocalTrap
import app.local.User
import app.menu.MenuItemModel
import app.region.Region
import nz.torneren.ui.util.model.SaveState
import app.support.RemoteApi
import app.traps2.DataSyncService
import kotlinx.coroutines.launch
import java.time.Clock

/**
 * ViewModel for the add-trap flow.
 */
class AddTrapViewModel2(
    clock: Clock,
    context: Context,
    savedStateHandle: SavedStateHandle,
    deviceManager: DeviceManager,
    trapDao: TrapSource,
    changesDao: ChangeDao,
    syncManager: RemoteApi,
    region: Region,
    analyticsHelper: UserAnalytics,
    userDao: UserDao,
    logsManager: DeviceLogStore,
    gatherDao: StrikeDao,
    dataSyncService: DataSyncService,
    eventDao: EventDaoImpl
) : ViewModel() {
    /**
     * Constructor dependencies are kept as properties, assigned in init, so extension coroutines
     * such as saveTrapNameCoroutine and submitTrapCoroutine can reach them.
     */
    val changesDao: ChangeDao
    val clock: Clock
    val context: Context
    val deviceManager: DeviceManager
    val trapDao: TrapSource
    val syncManager: RemoteApi
    val region: Region
    val analyticsHelper: UserAnalytics
    val userDao: UserDao
    val gatherDao: StrikeDao
    val eventDao: EventDaoImpl
    @JvmField
    val mode: MutableState<MenuItemModel?> = mutableStateOf(MenuItemModel.None)
    /**
     * The connected device; null means none. submitTrap does nothing while this is null.
     */
    val session = mutableStateOf<DeviceConnection?>(null)
    @JvmField val trapState: MutableState<LocalTrap?> = mutableStateOf(null)
    /** The signed-in user, read once when the flow starts (LoadStateCoroutine). */
    val user: MutableState<User?> = mutableStateOf(null)
    @JvmField val loadState: MutableState<SaveState> = mutableStateOf(SaveState.Idle)
    @JvmField val uploadState: MutableState<SaveState> = mutableStateOf(SaveState.Idle)
    /**
     * Moves from Ready to Waiting in submitTrap, then to Successful or Failed in
     * submitTrapCoroutine; resetSession sets it back to Ready.
     */
    val status = mutableStateOf<SubmitStatus?>(SubmitStatus.Ready)
    @JvmField val loading: MutableState<Boolean?> = mutableStateOf(false)
    @JvmField val nameInput: MutableState<String?> = mutableStateOf("")
    @JvmField val errorState: MutableState<Any?> = mutableStateOf<Any?>(null)
    /**
     * Read-only shortcut to trapState.value, so it reflects replacements such as the renamed copy
     * made by saveTrapNameCoroutine.
     */
    val trap: LocalTrap?
        get() = trapState.value
    val groupId: String

    init {
        this.clock = clock
        this.context = context
        this.deviceManager = deviceManager
        this.trapDao = trapDao
        this.changesDao = changesDao
        this.syncManager = syncManager
        this.region = region
        this.analyticsHelper = analyticsHelper
        this.userDao = userDao
        this.gatherDao = gatherDao
        this.eventDao = eventDao
        // handleEvent launches its own coroutine, so the event is handled asynchronously and does
        // not block construction.
        handleEvent(AddTrapInitiateEvent)
        viewModelScope.launch(block = LoadStateCoroutine(this))
        // A missing argument falls back to "USER_GROUP", the same value that loadGroupCoroutine
        // treats as no group to load.
        groupId = savedStateHandle.get<String>("groupId") ?: "USER_GROUP"
    }

    /**
     * Any device has its ready state cleared. A StrikeDevice additionally runs a TrapTransaction
     * for the current trap, when there is one, before readKillNumber(0u) and markDisconnected. The
     * UI state is cleared afterwards in every case.
     */
    suspend fun resetSession() {
        val device = session.value
        if (device != null) {
            device.clearReady()
            val strikeDevice = session.value as? StrikeDevice
            if (strikeDevice != null) {
                trapState.value?.let { t ->
                    trapDao.withTransaction(
                        TrapTransaction(
                            trapDao = trapDao,
                            instant = clock.instant(),
                            trapId = t.trapId)
                    )
                }
                strikeDevice.readKillNumber(0u)
                strikeDevice.markDisconnected()
            }
        }
        // These resets run even when there was no session, so calling this always yields the
        // initial values.
        trapState.value = null
        session.value = null
        mode.value = MenuItemModel.None
        loadState.value = SaveState.Idle
        uploadState.value = SaveState.Idle
        status.value = SubmitStatus.Ready
        loading.value = false
        nameInput.value = ""
        errorState.value = null
    }

    fun setMode(mode: MenuItemModel) { this.mode.value = mode }

    /** Renames the trap with [trapId] in the local database (saveTrapNameCoroutine's write). */
    suspend fun updateTrapInDb(name: String, trapId: String) = trapDao.setName(trapId, name)

    fun handleEvent(event: TrapActivityEvent) {
        viewModelScope.launch { handleEventCoroutine(event) }
    }

    /**
     * This guard is what submitTrapCoroutine relies on for its non-null assertion on session.
     */
    fun submitTrap() {
        if (session.value == null) return
        analyticsHelper.trackEvent(AddTrapTestFire)
        // The status is set to Waiting synchronously, before the launch, so the result screen
        // shows waiting straight away.
        status.value = SubmitStatus.Waiting
        viewModelScope.launch { submitTrapCoroutine() }
    }

}
