package app.addtrap

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.local.LocalTrap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics.UserAnalytics
import app.data.dao.GroupDao
import app.data.dao.TrapSource
import app.device.DeviceManager
import app.domain.Group
import app.domain.Project
import app.crash.CrashReporter
import app.strike.BleScanner
import app.strike.DeviceDependencies
import app.strike.ProjectRepository
import app.support.RemoteApi
import app.support.requestSync
import app.sync2.PreferencesStore
import addtrap.FlowType
import java.time.Clock
import java.util.UUID
import model.BadgeKind
import nz.torneren.R
import java.time.Duration
import kotlinx.coroutines.Job
import app.device.ConnectRequest
import app.device.ConnectDeviceJob
import app.device.DeviceConnection
import app.traps2.DeviceRefresher
import addtrap.TrapOption
import device.message.DeviceScanResult
import app.device.StartScanWithoutMutexJob
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import nz.torneren.data.remote.dto.TransferTrapsRequest
import retrofit2.await
import app.ops.CoroutineLauncher
import kotlinx.coroutines.withTimeoutOrNull

class AddTrapViewModel(
    savedStateHandle: SavedStateHandle,
    internal val context: Context,
    internal val clock: Clock,
    private val trapRepository: BleScanner,
    private val groupRepository: DeviceDependencies,
    private val projectRepository: ProjectRepository,
    private val debugSettingsService: PreferencesStore,
    internal val groupDao: GroupDao,
    internal val trapDao: TrapSource,
    private val settingsStore: RemoteApi,
    private val eventLogger: CrashReporter,
    private val analyticsHelper: UserAnalytics,
    internal val deviceManager: DeviceManager
) : ViewModel() {

    private val pendingState = MutableLiveData<AddTrapState>(LogStore.f)
    val state: LiveData<AddTrapState> = pendingState

    /**
     * Both flags are derived from the single state, so they can never disagree with it. Scanning
     * is true only in AddTrapScanning, and adding is allowed only in AddTrapCollected.
     */
    val scanning: LiveData<Boolean> = state.map { it is LogStore.AddTrapScanning }
    val canAddTrap: LiveData<Boolean> = state.map { it is LogStore.AddTrapCollected }

    /** The scan panel's stop button shows, and its play button hides, while a scan runs. */
    val showStopButton: LiveData<Boolean> get() = scanning
    val hidePlayButton: LiveData<Boolean> get() = scanning

    private val trapNameState = MutableLiveData<String>()
    private val groupNameState = MutableLiveData<String?>()

    val trapName: LiveData<String?> = groupNameState.map { it }
    val selectedGroup = MutableLiveData<Group?>()
    val selectedProject = MutableLiveData<Project?>()

    /**
     * Restoring runs in viewModelScope, so it is cancelled when the ViewModel is cleared. State
     * can be read before the restore finishes.
     */
    init {
        viewModelScope.launch {
            loadGroupCoroutine(savedStateHandle, this@AddTrapViewModel)
        }
    }

    /** The installation the flow walks through, as the activity's "flow" extra names it. */
    private val flowType: FlowType? = savedStateHandle.get<String>("flow")?.let { FlowType.valueOf(it) }

    /** The scan now running, if any; a new scan replaces it. */
    private var scanJob: Job? = null

    /** Serials of traps the user has gone past; later scans look for another trap. */
    private val passedSerials = mutableSetOf<String>()

    /** Starts looking for the trap, replacing a scan that still runs. */
    fun initialScan() {
        scanJob?.cancel()
        scanJob = viewModelScope.launch { startScan() }
    }

    /**
     * Looks for the trap among the devices the device manager's scan finds, for at most
     * [SCAN_TIMEOUT_MILLIS] or until stopped (the scan screen stops it as it hands over to the
     * naming): each newly seen trap is posted as [ScanningState.Scanning]; at the timeout it posts
     * [ScanningState.Complete] with the last trap seen, or [ScanningState.Failed] when none was.
     */
    suspend fun startScan() {
        val seen = mutableSetOf<String>()
        var last: ScannedTrap? = null
        pendingState.value = ScanningState.Searching(flowType)
        withTimeoutOrNull(SCAN_TIMEOUT_MILLIS) {
            callbackFlow<ConnectRequest> { StartScanWithoutMutexJob(deviceManager).run(this) }.collect { device ->
                if (device.serial !in passedSerials && seen.add(device.serial)) {
                    val found = ScannedTrap(device.serial, registeredTrapId(device.serial))
                    last = found
                    foundDevice = device
                    newTrap = if (found.id != null) null else LocalTrap(
                        UUID.randomUUID().toString(), null, context.getString(R.string.new_trap_name, device.serial.takeLast(4)),
                        device.serial.toLong(16), null, null, null, null, clock.instant(), true, null, null, true,
                        if (device is DeviceScanResult) BadgeKind.c20 else BadgeKind.a24, null,
                    )
                    pendingState.value = ScanningState.Scanning(found, flowType)
                }
            }
        }
        deviceManager.stopScan()
        val found = last
        pendingState.value = if (found != null) {
            ScanningState.Complete(found, flowType)
        } else {
            ScanningState.Failed(null, flowType)
        }
    }

    /** The id of the account's trap with [serial], null when the trap is not registered. */
    private suspend fun registeredTrapId(serial: String): String? =
        trapDao.findBySerial(serial.toLong(16))
            .also { foundTrap = it }?.trapId

    /** The account's trap that the scan saw last, null when that trap is not registered. */
    private var foundTrap: LocalTrap? = null

    /**
     * The trap the flow names and places: the registered trap the scan found, or else the new trap
     * as its activation will name it (not stored before the activation).
     */
    fun currentTrap(): model.Trap? = foundTrap ?: newTrap

    /** The new trap of an unregistered device the scan found last. */
    private var newTrap: LocalTrap? = null

    /** The trap device the scan saw last: the one the flow activates. */
    private var foundDevice: ConnectRequest? = null

    /** The group the new trap goes in, as the flow was opened; "USER_GROUP" for the user's own traps. */
    internal val groupId: String = savedStateHandle.get<String>("groupId") ?: "USER_GROUP"

    /** How far the activation is; each value set is posted as the flow's [ActivationStep]. */
    internal val activationState = object : MutableLiveData<ActivationState>() {
        override fun setValue(value: ActivationState) {
            super.setValue(value)
            pendingState.value = ActivationStep(pendingState.value?.trap, flowType, value)
        }
    }

    /** The trap the activation stored, and the device it was made from. */
    internal val trap = MutableLiveData<LocalTrap?>()
    internal val device = MutableLiveData<DeviceConnection?>()

    /** Schedules the sync that uploads the new trap. */
    internal val syncScheduler: RemoteApi get() = settingsStore

    /**
     * Ends the search for the trap without a last state: the trap found stays the one the flow goes
     * on with.
     */
    fun stopScan() {
        scanJob?.cancel()
        scanJob = null
    }

    /** The activation that [activate] started last. */
    private var activation: Job? = null

    /** Whether an activation runs: the activating screen holds Back until it ends, as the flow moves on from the screen shown then. */
    val activating get() = activation?.isActive == true

    /**
     * Activates the trap the scan found: the device manager connects its device (ConnectDeviceJob)
     * and, once it is connected, DeviceRefresher activates it and stores the new trap. A device
     * that cannot be connected in time fails the activation. It starts from Pending, so a screen made
     * for a second activation does not take the first one's outcome for its own.
     */
    fun activate() {
        val request = foundDevice ?: return
        activationState.value = ActivationState.Pending
        val option = if (request is DeviceScanResult) TrapOption.C20 else when (flowType) {
            FlowType.A24WithBox -> TrapOption.Box
            FlowType.A24WithoutStand -> TrapOption.Tree
            else -> TrapOption.Stand
        }
        activation = viewModelScope.launch {
            var ended = false
            ConnectDeviceJob(request, deviceManager, true) { device ->
                DeviceRefresher(this@AddTrapViewModel, option).activate(device, device.data.value)
                ended = true
            }.run()
            if (!ended) activationState.value = ActivationState.Failed
        }
    }

    /** Goes past the trap found by the last scan, so the next scan looks for another one. */
    fun next() {
        pendingState.value?.trap?.let { passedSerials.add(it.serial) }
        skipCurrentStep()
    }

    /**
     * Drops the current scan step: a running scan stops and the flow is back at its start. The group
     * ticked for the last trap is dropped too: a later group choice, for the next trap, asks again. So is the trap
     * the last activation stored: a later group choice moves the next trap.
     */
    fun skipCurrentStep() {
        scanJob?.cancel()
        scanJob = null
        pendingState.value = LogStore.f
        selectedGroup.value = null
        trap.value = null
    }

    /**
     * Starts the trap flow over for the group choice (ChooseGroupFragment, as its project list
     * comes): a running scan stops and traps gone past count again. The state stays as it is: the
     * activity moves the flow on at each state change, which would leave the group choice at once.
     */
    fun initTrapFlow() {
        passedSerials.clear()
        scanJob?.cancel()
        scanJob = null
    }

    /**
     * Puts the activated trap, or else the account's trap the scan found, in [group], the group
     * choice's: the stored trap (under the sync's lock, so that a running sync does not send it as it
     * was), then, once the trap is created on the backend, the project's move of personal traps into its group. It runs in the process's scope:
     * the flow's end, which clears this view model, does not cut it short.
     */
    fun moveTrap(group: Group) {
        val created = (trap.value ?: foundTrap)?.takeIf { it.groupId != group.id } ?: return
        trap.value = created.copy(groupId = group.id)
        val sync = groupRepository.scheduler
        CoroutineLauncher.launch {
            sync.withInterlock { trapDao.selectById(created.trapId)?.let { trapDao.upsert(it.copy(groupId = group.id)) } }
            val projectId = groupDao.getGroupById(group.id)!!.projectId
            val project = sync.settings.projectDao.observeByName().first().first { it.id == projectId }
            runCatching {
                sync.withInterlock { sync.uploadAll() }
                sync.remoteDataService.transferTraps(project, TransferTrapsRequest(setOf(created.trapId), group.id)).await()
                syncScheduler.requestSync()
            }.onFailure(eventLogger::report)
        }
    }

    /** Sends an add-trap analytics event (the add-trap done action's trap-added event). */
    fun sendEvent(event: app.analytics.AnalyticsEvent) = analyticsHelper.trackEvent(event)

    /** Marks a failed activation as handled, so the same failure is not acted on again. */
    fun activateFailHandled() {
        val current = pendingState.value ?: return
        if (current.activationState is ActivationState.ActionRequired) {
            pendingState.value = ActivationStep(current.trap, current.flowType, ActivationState.Pending)
        }
    }

    companion object {
        private val TAG = AddTrapViewModel::class.simpleName
        /**
         * 2 minutes is 120000 ms.
         */
        val SCAN_TIMEOUT_MILLIS: Long = Duration.ofMinutes(2).toMillis()
        /**
         * 20 seconds is 20000 ms.
         */
        private val GROUP_SELECTED_FADE_OUT_MILLIS: Long = Duration.ofSeconds(20).toMillis()
    }
}
