package testfire

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.dao.EventDaoImpl
import app.data.dao.StrikeDao
import app.data.dao.TrapSource
import app.device.DeviceConnection
import app.di.AppComponent
import app.local.LocalStrike
import java.time.Duration
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.launch
import nz.torneren.R
import nz.torneren.TornerenApplication

/**
 * State of the test-fire screens, shared by the activity's test-fire fragments: whether a test
 * fire is running (the wait screen shows its progress indicator instead of the play button while
 * it is) and the status string id of the last test-fire status to show.
 *
 * The test fire starts as a wait screen opens (shows [running]) for a device not fired yet, so the
 * next trap of the same flow gets its own: the trap device the add-trap flow connected fires its
 * striker ([app.device.DeviceConnection.awaitResult]); the strike it reports is stored as the
 * trap's test strike, in a gather made during setup, as the add-trap flow's CreateStrikeCoroutine
 * stores one, and a sync sends both on.
 */
class TestFireViewModel : ViewModel() {

    private val runningState = object : MutableLiveData<Boolean>(false) {
        override fun onActive() { viewModelScope.launch { testFire() } }
    }
    val running: LiveData<Boolean> = runningState

    private val statusState = MutableLiveData<Int>()
    val statusEvent: LiveData<Int> = statusState

    /** The device the last test fire was for. */
    private var fired: DeviceConnection? = null

    /** The device the add-trap flow activated last (its AddTrapViewModel's device), which AddTrapActivity hands on. */
    internal var activated: LiveData<DeviceConnection?>? = null

    private suspend fun testFire() {
        val component = TornerenApplication.instance.generatedComponent() as AppComponent
        val device = activated?.value ?: return
        if (device === fired) return
        fired = device
        runningState.value = true
        device.awaitResult().onSuccess { event ->
            val trap = (component.trapStore.get() as TrapSource).findBySerial(device.serial.toLong(16))
            if (trap != null) {
                // Under the sync's lock, so that a running sync does not send the gather before its strike.
                component.getDataSyncService().withInterlock {
                    val gather = (component.deviceStore.get() as StrikeDao).insert(Instant.now(), trap.serial, trap.trapId, trap.type, 0, trap.firmwareVersion!!, true, 0)
                    // Byte.MIN_VALUE means the device measured no temperature.
                    (component.sensorSettings.get() as EventDaoImpl).insert(gather, LocalStrike(UUID.randomUUID().toString(), trap.trapId, gather.id,
                        event.at, null, event.number, event.temperature.takeIf { it != Byte.MIN_VALUE }?.toInt(), null, true), trap)
                }
                component.remoteApi.scheduleSync(Duration.ZERO)
            }
            statusState.value = R.string.strike_type_test_fire
        }
        runningState.value = false
    }
}
