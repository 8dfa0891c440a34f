/*
 * Routes each collected value through one of fourteen branches picked by the fixed kind number,
 * casting state and target to whatever that branch needs. The branches forward values to another
 * collector, record errors or matches in Ref holders, send a one-time START command, handle
 * offsets and interactions, and look up device statuses. Results that must outlive a collection
 * are written into the Ref holder passed as target.
 */
package app.dialog

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import app.device.ConnectionState
import app.connection.DeviceLink
import app.connection.DiscoveredDevice
import app.devices.DeviceRepository
import app.devices.DeviceStatus
import app.monitor.ConnectedDeviceJob
import app.monitor.ConnectionTracker
import app.protocol.PacketType
import app.settings.PreferenceKeys
import app.settings.SavedSetting
import app.sync.DeviceSyncService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.launch

// Collector whose behaviour is chosen by [kind]; [state] and [target] hold what each kind works on.
class FlowEmitter(
    val kind: Int,
    val state: Any,
    val target: Any,
) : FlowCollector<Any?> {

    /**
     * Emits SharingCommand.START to target the first time a positive count arrives and never
     * again, so for counts 0, 2, 0, 5 it is sent once, at 2.
     */
    suspend fun emitStartOnce(i: Int) {
        if (i > 0) {
            val started = state as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (target as FlowCollector<SharingCommand>).emit(SharingCommand.START)
            }
        }
    }

    /**
     * Disconnected statuses are dropped, and any other status is emitted to the tracker's
     * connection events before a ConnectedDeviceJob is launched in the target scope.
     */
    suspend fun connectSession(connection: DeviceStatus) {
        if (connection.connectionState == ConnectionState.Disconnected) {
            return
        }

        val tracker = state as ConnectionTracker
        tracker.connectionEvents.emit(connection)
        (target as CoroutineScope).launch(
            block = ConnectedDeviceJob(tracker, connection, null) as suspend CoroutineScope.() -> Unit
        )
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val backEvent = value as e.b_2
                (state as MutableState<Boolean>).value = true
                (target as MutableFloatState).floatValue = backEvent.c
            }
            1 -> {
                val collector = state as FlowCollector<Any?>
                // The failure is stored in target so the caller can read it after collection ends,
                // and it is rethrown so collection still stops.
                try {
                    collector.emit(value)
                } catch (error: Throwable) {
                    (target as Ref.ObjectRef<Throwable>).element = error
                    throw error
                }
            }
            2 -> {
                val result = (state as suspend (Any?) -> Boolean)(value)
                if (result) {
                    // Remember the matching value and stop the collection.
                    (target as Ref.ObjectRef<Any?>).element = value
                    throw Jb.a_2(this)
                }
            }
            3 -> {
                emitStartOnce((value as Number).toInt())
            }
            4 -> {
                // When Ed.h_2.z accepts both the current and incoming values and t0.c_2.e differs
                // between them, R.D_2 runs in a new coroutine in target; otherwise the value is
                // set directly through e.
                val targetOffset = (value as t0.c_2).a
                val animatable = state as z.c_2
                if (Ed.h_2.z((animatable.d() as t0.c_2).a) && Ed.h_2.z(targetOffset)
                    && t0.c_2.e((animatable.d() as t0.c_2).a) != t0.c_2.e(targetOffset)
                ) {
                    (target as CoroutineScope).launch(
                        block = R.D_2(animatable, targetOffset, null) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    animatable.e(t0.c_2(targetOffset))
                }
            }
            5 -> {
                val interaction = value as E.j_2
                val indication = state as Ba.k0_2
                if (interaction is E.m_2) {
                    val ripple = indication as W.a_2
                    // The container is built once from ripple.H and cached in ripple.I, and the
                    // state it returns is kept in J so the E.n_2 and E.l branches can call d on
                    // it.
                    val container = ripple.I ?: W.A_2.a(ripple.H).also { ripple.I = it }!!
                    val rippleState = container.a(ripple)
                    rippleState.b(
                        interaction,
                        ripple.z,
                        ripple.L,
                        ripple.M,
                        (ripple.F.value as u0.t_2).a,
                        (ripple.G.value as W.h_2).d,
                        ripple.N
                    )
                    ripple.J.value = rippleState
                } else if (interaction is E.n_2) {
                    ((indication as W.a_2).J.value as W.t_2?)?.d()
                } else if (interaction is E.l) {
                    ((indication as W.a_2).J.value as W.t_2?)?.d()
                } else {
                    (indication.y as G0.u_2).c(interaction, target as CoroutineScope)
                }
            }
            6 -> {
                val interaction = value as E.j_2
                val node = state as W.w_2
                // E.o_2 goes to N0 when node.V is set and to W_3.a otherwise, while every other
                // interaction goes to the state layer.
                if (interaction is E.o_2) {
                    if (node.V) {
                        node.N0(interaction)
                    } else {
                        node.W_3.a(interaction)
                    }
                } else {
                    var stateLayer = node.S
                    // The layer is built on first use from node.O and node.R, M0.g_2.n runs only
                    // at that moment, and node.S caches the layer.
                    if (stateLayer == null) {
                        stateLayer = G0.u_2(node.O, node.R)
                        M0.g_2.n(node)
                        node.S = stateLayer
                    }
                    stateLayer.c(interaction, target as CoroutineScope)
                }
            }
            7 -> {
                connectSession(value as DeviceStatus)
            }
            8 -> {
                val values = (value as ByteArray)
                val constants = PacketType.values()
                // The first byte is read as unsigned and used as an ordinal, so 0x82 gives 130 and
                // needs more than 130 PacketType constants or the lookup throws; an empty array
                // throws earlier.
                val array = (values.slice(0..0).first().toInt() and 255)
                val resolved = constants[array]
                val collector = (state as FlowCollector<Any?>)
                collector.emit(resolved)
            }
            9 -> {
                val (hexId, connectionState) = value as Pair<String, ConnectionState>
                // The id is parsed as base 16, so "1f" looks up 31; ids with no stored device emit
                // nothing.
                val device = (target as DeviceRepository).deviceDao.findById(hexId.toLong(16))
                val status = if (device != null) DeviceStatus(device, connectionState) else null
                if (status != null) {
                    (state as FlowCollector<DeviceStatus>).emit(status)
                }
            }
            10 -> {
                (state as j4.e_2).b(target as n4.o_2, value as j4.c_2)
            }
            11 -> {
                val connectionState = value as ConnectionState
                val collector = (state as FlowCollector<Any?>)
                // Produces the id-and-state pair that kind 9 consumes.
                collector.emit(Pair((target as DeviceLink).hexId(), connectionState))
            }
            12 -> {
                val preferences = value as Z1.b_2
                val setting = SavedSetting(preferences.b(PreferenceKeys.stringKey) as String?)
                val collector = (state as FlowCollector<Any?>)
                collector.emit(setting)
            }
            else -> {
                val discovered = value as DiscoveredDevice
                val existing = (target as DeviceSyncService).deviceDao.findById(discovered.hexId().toLong(16))
                // Only devices that are not stored yet are passed on.
                if (existing == null) {
                    val collector = (state as FlowCollector<Any?>)
                    collector.emit(value)
                }
            }
        }
    }
}
