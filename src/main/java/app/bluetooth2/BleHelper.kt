/*
 * BleHelper instances differ only by their integer kind and implement many callback interfaces,
 * most of whose methods do nothing. The working code falls into four groups. One is a suspend GATT
 * connect that rejects rapid reconnects and cleans up on failure. Another is a static table
 * interpolation and a back-stack entry factory. A third is a kind-dependent request in H0 plus a
 * version comparison in b. The last is a track-selection builder that orders bitrate switch points
 * across all definitions before building fixed or adaptive selections.
 */
package app.bluetooth2

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Bundle
import app.di.ViewListener
import B3.A_2
import B3.K_2
import R2.B_2
import R2.H_2
import ble2.ConnectInterlock
import ble2.GattClient
import ble2.GattTimeouts
import ble2.RapidReconnectException
import com.google.android.gms.internal.measurement.F_2
import f6.G_2
import f6.J_2
import f6.W_2
import f6.Y_2
import f6.a0_2
import java.io.Serializable
import java.util.ArrayList
import java.util.Arrays
import java.util.UUID
import kotlin.math.abs
import kotlin.math.sign
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * kind picks the branch in H0, where 23 takes its own path and every other value goes through the
 * feature lookup; the companion holds shared instances with kinds 22, 23 and 24.
 */
class BleHelper(@JvmField val kind: Int) : Cd.a_2, L3.c_2, P2.y_2, R2.q_2, c5.c_2, r5.b_2, T4.p_2, io.sentry.hints.h_2 {
    /**
     * These overrides and the four below have empty bodies, so calls through those interfaces have
     * no effect.
     */
    override fun a(code: Int, data: Serializable?) {}
    override fun k(map: B_2?) {}

    override fun c() {}

    override fun f() {}

    override fun i() {}

    override fun o() {}

    /**
     * Connects to [device] within the connect timeout. On failure the connection is torn down,
     * the retry delay is awaited, the GATT handle is closed and the error is rethrown.
     */
    suspend fun connectGatt(
        context: Context,
        device: BluetoothDevice,
        listener: ViewListener,
        interlock: ConnectInterlock,
    ): Any? {
        // The check runs before a client exists, so a rejected reconnect leaves nothing to
        // disconnect or close.
        if (interlock.isRecentlyConnected(device)) {
            throw RapidReconnectException("rejecting rapid reconnection")
        }
        // The client is built outside the try so the catch block can reach it for cleanup.
        val client = GattClient(listener, device, interlock)
        try {
            // If the timeout elapses, withTimeout throws a cancellation exception, which the catch
            // below treats like any other failure.
            return withTimeout(GattTimeouts.connectTimeoutMillis) {
                interlock.connect(context, device, client)
            }
        } catch (throwable: Throwable) {
            client.disconnect()
            // NonCancellable lets the delay run even when the coroutine was cancelled or timed
            // out; otherwise delay would throw at once and close would be skipped.
            withContext(NonCancellable) { delay(GattTimeouts.retryDelayMillis) }
            client.gatt.close()
            throw throwable
        }
    }

    companion object {
        @JvmField
        val MOCK_MODE = BleHelper(22)

        @JvmField
        val CONTINUOUS_LOCATION = BleHelper(23)

        @JvmField
        val PLAIN_TYPE = BleHelper(24)

        /**
         * Looks up [theta] in the sorted table [thetas] and linearly interpolates the matching
         * entry of [vals]; beyond the last entry the last ratio is extrapolated. The sign of
         * [theta] is kept.
         */
        @JvmStatic
        fun interpolate(
            theta: Float,
            thetas: FloatArray,
            vals: FloatArray,
        ): Float {
            val absTheta = abs(theta)
            val sign = sign(theta)
            // thetas must be ascending and non-empty, with vals at least as long; sign is -1, 0 or
            // 1, so a zero theta yields 0 wherever the result is multiplied by sign.
            var index = Arrays.binarySearch(thetas, absTheta)
            val estimate: Float

            if (index >= 0) {
                // Exact match: use value directly.
                estimate = sign * vals[index]
            } else {
                // A miss returns -(insertion point) - 1, so after this step rightIndex is the
                // first entry above absTheta; with thetas [1,2,4] and theta -3 the search gives
                // -3, rightIndex 2 and leftIndex 1.
                index += 1
                val rightIndex = -index
                val leftIndex = rightIndex - 1
                // With thetas [1,2,4], vals [10,20,40] and theta 5, leftIndex is 2 and the result
                // is 40 / 4 * 5 = 50; the sign comes from theta itself, not from sign.
                if (leftIndex >= thetas.size - 1) {
                    // |theta| off right end: extrapolate with the last ratio.
                    val lastTheta = thetas[thetas.size - 1]
                    val lastValue = vals[thetas.size - 1]
                    estimate = if (lastTheta != 0f) lastValue / lastTheta * theta else 0f
                } else {
                    val leftTheta: Float
                    val rightTheta: Float
                    val leftValue: Float
                    val rightValue: Float
                    // leftIndex is -1 when absTheta is below thetas[0]; with the table above,
                    // theta 0.5 gives 0.5 of the way from 0 to 10, which is 5.
                    if (leftIndex == -1) {
                        // |theta| off left end: interpolate from zero.
                        leftTheta = 0f
                        rightTheta = thetas[0]
                        leftValue = 0f
                        rightValue = vals[0]
                    } else {
                        leftTheta = thetas[leftIndex]
                        rightTheta = thetas[rightIndex]
                        leftValue = vals[leftIndex]
                        rightValue = vals[rightIndex]
                    }

                    // The ratio is clamped to [0, 1], and duplicate thetas give 0 instead of a
                    // division by zero; for theta -3 it is (3-2)/(4-2) = 0.5, so the estimate is
                    // -(20*0.5 + 20) = -30.
                    val offset = Math.max(
                        0f,
                        Math.min(1f, if (leftTheta == rightTheta) 0f else (absTheta - leftTheta) / (rightTheta - leftTheta))
                    )

                    // Restore sign.
                    estimate = sign * ((rightValue - leftValue) * offset + leftValue)
                }
            }

            return estimate
        }

        @JvmStatic
        fun createBackStackEntry(
            context: Context?,
            destination: K_2,
            arguments: Bundle?,
            hostLifecycleState: androidx.lifecycle.y_2,
            viewModelStoreProvider: A_2?,
        ): B3.n_2 {
            // A fresh random UUID gives each created entry its own id.
            val id = UUID.randomUUID().toString()
            return B3.n_2(context, destination, arguments, hostLifecycleState, viewModelStoreProvider, id, null)
        }
    }

    override fun H0(
        o1: Any?,
        o2: Any?
    ) {
        // Both casts throw if the arguments are of other types.
        val completion = o2 as r5.k_2
        val client = o1 as h5.t_2
        when (kind) {
            23 -> {
                // The completion is handed to the client call here rather than completed in this
                // method.
                client.D(k5.j_2(Long.MAX_VALUE, 0, false, null), completion)
                return
            }

            else -> {
                // The feature list may be null; the first feature whose name matches exactly is
                // used.
                val features = client.l()
                if (features != null) {
                    var feature: com.google.android.gms.common.d_2? = null
                    for (candidate in features) {
                        if ("set_mock_mode_with_callback" == candidate.w) {
                            feature = candidate
                            break
                        }
                    }
                    // Newer services report the result through a callback binder.
                    if (feature != null && feature.b() >= 1L) {
                        // A matching feature with version 1 or higher sends code 84 with a
                        // callback built around completion; a missing feature or a lower version
                        // falls through to code 12 below.
                        val service: F_2 = client.v() as h5.K_2
                        val callback = h5.o_2(true, completion)
                        val parcel = service.J()
                        h5.k_2.a
                        parcel.writeInt(0)
                        parcel.writeStrongBinder(callback)
                        service.N(parcel, 84)
                        return
                    }
                }
                val service: F_2 = client.v() as h5.K_2
                val parcel = service.J()
                h5.k_2.a
                parcel.writeInt(0)
                service.N(parcel, 12)
                // In this path completion is reported as true right after the call, without
                // waiting for any reply.
                completion.b(true)
                return
            }
        }
    }

    override fun u(call: r5.j_2?): Any? {
        h5.h_2.i_2
        return null
    }

    override fun b(
        context: Context?,
        moduleId: String?,
        versions: c5.b_2
    ): K5.p_2 {
        // The second lookup passes false when a is non-zero and true when it is 0; c is 0 when
        // both are 0, -1 when a >= b (5 vs 5), and 1 when a < b (3 vs 5).
        val selection = K5.p_2()
        selection.a = versions.k(context, moduleId)
        val remoteVersion = if (selection.a != 0) {
            versions.g(moduleId, false, context)
        } else {
            versions.g(moduleId, true, context)
        }
        selection.b = remoteVersion
        val localVersion = selection.a
        selection.c = if (localVersion == 0 && remoteVersion == 0) {
            0
        } else if (localVersion >= remoteVersion) {
            -1
        } else {
            1
        }
        return selection
    }

    override fun d(name: String?): Cd.b_2 = Ed.b_2.w

    override fun t(id: Int, type: Int): H_2 = R2.m_2()

    /**
     * Both accessors cast their argument and throw for any other type.
     */
    fun getWeight(font: Any?): Int = (font as G1.g_2).c

    fun isItalic(font: Any?): Boolean = (font as G1.g_2).d

    fun dispatch(target: Any?, event: U1.a_2?, value: Int) {
        // When the referent is gone, reference.a() is called and nothing is dispatched.
        val reference = (target as U1.m_2).a
        val receiver = reference.get() as U1.n_2?
        if (receiver == null) {
            reference.a()
        }
        // Short-circuiting means r runs only for a live receiver whose stored event is the same
        // instance as event and whose N is false; t runs only if r returns true.
        if (receiver != null && (reference.c as U1.a_2?) === event && !receiver.N && receiver.r(event, reference.b, value)) {
            receiver.t()
        }
    }

    /**
     * Creates one selection per definition: a fixed selection for single-track groups and an
     * adaptive one, with bitrate checkpoints, for groups with several tracks.
     */
    fun createTrackSelections(
        definitions: Array<M2.p_2?>,
        bandwidthMeter: N2.c_2?
    ): Array<M2.q_2?> {
        // The list stays index-aligned with definitions: multi-track groups get a builder seeded
        // with a (0, 0) point, and all others get null.
        val checkpoints = ArrayList<G_2<M2.a_2>?>()
        for (i in definitions.indices) {
            val definition = definitions[i]
            if (definition != null && definition.b.size > 1) {
                val checkpointBuilder = J_2.u<M2.a_2>()
                checkpointBuilder.d(M2.a_2(0L, 0L))
                checkpoints.add(checkpointBuilder)
            } else {
                checkpoints.add(null)
            }
        }

        // Sorted bitrates of the tracks of every definition; unknown bitrates count as 0.
        val length = definitions.size
        val trackBitrates = Array(length) { LongArray(0) }
        for (i in definitions.indices) {
            val definition = definitions[i]
            if (definition == null) {
                trackBitrates[i] = LongArray(0)
            } else {
                val tracks = definition.b
                trackBitrates[i] = LongArray(tracks.size)
                for (j in tracks.indices) {
                    var bitrate = definition.a.d[tracks[j]].i.toLong()
                    if (bitrate == -1L) {
                        bitrate = 0L
                    }
                    trackBitrates[i][j] = bitrate
                }
                // After sorting, index j is the j-th lowest bitrate, not the j-th track of the
                // group.
                Arrays.sort(trackBitrates[i])
            }
        }

        val selectedIndices = IntArray(length)
        val currentBitrates = LongArray(length)
        for (i in 0 until length) {
            val bitrates = trackBitrates[i]
            // Every definition starts at its lowest bitrate, or 0 when it has no tracks, and
            // M2.b_2.v receives these values before any switch.
            currentBitrates[i] = if (bitrates.isEmpty()) 0L else bitrates[0]
        }
        M2.b_2.v(checkpoints, currentBitrates)

        // Switch points on a logarithmic bitrate scale, ordered across all definitions.
        val ordering = a0_2.w
        // switchOrder maps each switch point to the index of its definition, so switch points from
        // all definitions are interleaved by key.
        val switchOrder: Y_2<Double, Int> = W_2(ordering).a().c()
        for (i in 0 until length) {
            val bitrates = trackBitrates[i]
            if (bitrates.size > 1) {
                var lastIndex = bitrates.size
                val logBitrates = DoubleArray(lastIndex)
                for (j in trackBitrates[i].indices) {
                    val bitrate = trackBitrates[i][j]
                    logBitrates[j] = if (bitrate != -1L) Math.log(bitrate.toDouble()) else 0.0
                }
                lastIndex--
                val totalBitrateDiff = logBitrates[lastIndex] - logBitrates[0]
                for (j in 0 until lastIndex) {
                    // Each switch point is the midpoint of two neighbouring log bitrates, scaled
                    // by the group's log range; for bitrates 100, 400 and 1600 the keys are 0.25
                    // and 0.75, and equal lowest and highest bitrates give 1.0.
                    val switchPoint = (logBitrates[j] + logBitrates[j + 1]) * 0.5
                    switchOrder.j(if (totalBitrateDiff == 0.0) 1.0 else (switchPoint - logBitrates[0]) / totalBitrateDiff, i)
                }
            }
        }

        // Each entry moves its definition up one bitrate and passes the new bitrates to M2.b_2.v;
        // a group with n bitrates has n-1 entries, so selectedIndices never passes its last
        // element.
        val switchSequence = J_2.x(switchOrder.k())
        for (i in 0 until switchSequence.size) {
            val trackIndex: Int = switchSequence[i]
            selectedIndices[trackIndex]++
            currentBitrates[trackIndex] = trackBitrates[trackIndex][selectedIndices[trackIndex]]
            M2.b_2.v(checkpoints, currentBitrates)
        }

        for (i in definitions.indices) {
            if (checkpoints[i] != null) {
                // Definitions that have checkpoints get their final bitrate doubled before the
                // last M2.b_2.v call.
                currentBitrates[i] *= 2L
            }
        }
        M2.b_2.v(checkpoints, currentBitrates)

        val listsBuilder = J_2.u<J_2<M2.a_2>>()
        for (i in checkpoints.indices) {
            val checkpointBuilder = checkpoints[i]
            // Definitions without a builder get an empty list, which keeps the indices aligned.
            listsBuilder.d(if (checkpointBuilder == null) J_2.B() else checkpointBuilder.i())
        }
        val checkpointLists = listsBuilder.i()

        val selections = arrayOfNulls<M2.q_2>(definitions.size)
        for (i in definitions.indices) {
            // Null definitions and empty track groups leave a null entry in the result.
            val definition = definitions[i] ?: continue
            val tracks = definition.b
            if (tracks.isEmpty()) continue
            // A single track gets a fixed selection; otherwise the adaptive selection receives
            // this definition's checkpoints and the constant arguments below as they stand.
            val selection: M2.c_2 = if (tracks.size == 1) {
                M2.r_2(definition.a, intArrayOf(tracks[0]))
            } else {
                val adaptationCheckpoints = checkpointLists[i] as J_2<M2.a_2>
                M2.b_2(
                    definition.a,
                    tracks,
                    bandwidthMeter,
                    10000,
                    25000L,
                    25000L,
                    1279,
                    719,
                    0.7f,
                    0.75f,
                    adaptationCheckpoints,
                    v2.p_2.a,
                )
            }
            selections[i] = selection
        }

        return selections
    }
}
