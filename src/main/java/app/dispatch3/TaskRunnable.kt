/*
 * Runs one deferred action picked by kind. Each branch casts first to fourth to the types it needs
 * and passes them to one call or a short sequence of calls. A value of the wrong type for its kind
 * therefore throws ClassCastException only when run executes, not at construction. The actions
 * are: scheduling a record through a registered transport backend, forwarding to Mapbox style,
 * viewport and renderer helpers, notifying workers, hooking a window's draw pass, starting a
 * PixelCopy capture, and writing a Bluetooth GATT characteristic.
 */
package app.dispatch3

import A2.r_2
import A4.g_2
import D4.j_2
import I4.b_2
import I4.c_2
import J2.B_2
import J2.G_2
import android.bluetooth.BluetoothGattCharacteristic
import android.graphics.Bitmap
import android.os.Build
import android.view.PixelCopy
import android.view.View
import android.view.Window
import androidx.work.impl.WorkDatabase
import com.mapbox.geojson.GeoJson
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.plugin.viewport.ViewportPluginImpl
import com.mapbox.maps.plugin.viewport.ViewportStatus
import com.mapbox.maps.plugin.viewport.ViewportStatusObserver
import com.mapbox.maps.plugin.viewport.data.ViewportStatusChangeReason
import com.mapbox.maps.renderer.MapboxRenderer
import f4.k_2
import io.sentry.android.core.internal.util.e_2
import io.sentry.android.replay.n_2
import io.sentry.android.replay.o_2
import io.sentry.f1_2
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import s9.C_2
import s9.p_2
import timber.log.Timber

/**
 * Runnable that performs one of several deferred actions on its four captured
 * values; [kind] selects the action.
 */
class TaskRunnable(
    val first: Any,
    val second: Any,
    val third: Any,
    val fourth: Any,
    val kind: Int
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Kinds 0 to 8 have their own branches; every other value, negatives included, falls
        // through to the characteristic write at the end.
        when (kind) {
            0 -> {
                val request = second as j_2
                val callback = third as g_2
                val record = fourth as D4.i
                val dispatch = first as c_2
                try {
                    // The backend is looked up by the request's a field; a null result means
                    // nothing is registered under it, so the callback gets an
                    // IllegalArgumentException and nothing is scheduled.
                    val backend = dispatch.c.a(request.a)
                    if (backend == null) {
                        val msg = "Transport backend '${request.a}' is not registered"
                        c_2.f.warning(msg)
                        callback.a(IllegalArgumentException(msg))
                    } else {
                        // The backend turns the record into an event, and dispatch.e.y receives it
                        // wrapped in b_2 with the dispatch and request; the callback gets null
                        // right after that hand-off.
                        val event = (backend as B4.c_2).a(record)
                        (dispatch.e as K4.j_2).y(b_2(dispatch, request, event, 0))
                        callback.a(null)
                    }
                } catch (e: Exception) {
                    // Any Exception from lookup, conversion or hand-off is logged and passed to
                    // the callback, so callers learn of failures only through it.
                    c_2.f.warning("Error scheduling event ${e.message}")
                    callback.a(e)
                }
            }

            1 -> {
                val availabilityRecord = first as r_2
                val level = availabilityRecord.x
                val request = second as G_2
                val callback = third as B_2
                val statusRecord = fourth as J2.x_2
                request.s(level, callback, statusRecord)
            }

            2 -> {
                val sourceId = third as String
                val data = fourth as String
                val styleManager = first as MapboxStyleManager
                val source = second as GeoJsonSource
                // Same forwarding as kind 3, except that the data arrives as a raw String instead
                // of a GeoJson object.
                GeoJsonSource.b(styleManager, source, sourceId, data)
            }

            3 -> {
                val sourceId = third as String
                val data = fourth as GeoJson
                val styleManager = first as MapboxStyleManager
                val source = second as GeoJsonSource
                GeoJsonSource.a(styleManager, source, sourceId, data)
            }

            4 -> {
                val fromState = third as ViewportStatus
                val reason = fourth as ViewportStatusChangeReason
                val observer = first as ViewportStatusObserver
                val toState = second as ViewportStatus
                // The second value is passed before the third, so swapping them at capture time
                // swaps the two statuses the observer receives.
                ViewportPluginImpl.b(observer, toState, fromState, reason)
            }

            5 -> {
                val renderer = third as MapboxRenderer
                val condition = fourth as Condition
                val lock = first as ReentrantLock
                val ref = second as kotlin.jvm.internal.x_2
                MapboxRenderer.b(lock, ref, renderer, condition)
            }

            6 -> {
                val workerList = first as List<f4.i>
                for (worker in workerList) {
                    // Each worker receives the same value from second, in list order, before the
                    // whole list goes to k_2.b; an empty list goes straight to k_2.b.
                    worker.d((second as n4.h_2).a)
                }
                k_2.b(third as e4.b_2, fourth as WorkDatabase, workerList)
            }

            7 -> {
                val window = first as Window
                // peekDecorView does not create the decor view, so if none exists yet this branch
                // does nothing: the callback is not set and no draw listener is added.
                val peekDecorView = window.peekDecorView()
                if (peekDecorView != null) {
                    window.setCallback(second as Window.Callback)
                    val listener = e_2(peekDecorView, third as Runnable)
                    peekDecorView.getViewTreeObserver().addOnDrawListener(listener)
                }
            }

            8 -> {
                val window = second as Window
                val rootView = fourth as View
                val recorder = first as o_2
                val screenshot = third as Bitmap
                try {
                    // The L flag is cleared before the copy starts; n_2 gets the bitmap and root
                    // view, and the result is delivered on the handler in recorder.y.
                    recorder.L.set(false)
                    PixelCopy.request(window, screenshot, n_2(recorder, screenshot, rootView), recorder.y.a)
                } catch (e: Throwable) {
                    // If the request throws, the failure is logged as a warning and the bitmap is
                    // recycled, so it must not be used after this path.
                    recorder.x.getLogger().k(f1_2.WARNING, "Failed to capture replay recording", e)
                    screenshot.recycle()
                }
            }

            else -> {
                val connection = first as p_2
                val value = second as ByteArray
                val writeType = third as C_2
                val characteristic = fourth as BluetoothGattCharacteristic
                // A GATT write carries at most MTU minus 3 bytes, so with w = 23 a 21-byte value
                // with response triggers this warning; the write is still attempted.
                if (value.size > connection.w - 3 && writeType == C_2.WITH_RESPONSE) {
                    val tree = Timber.a
                    tree.k("p")
                    tree.f(5, "value byte array is longer than allowed by MTU, write will fail if peripheral does not support long writes")
                }
                var writeSuccess = false
                // With no GATT object, writeSuccess stays false and the failure path below runs.
                if (connection.g != null) {
                    connection.i = value
                    // From API 33 the three-argument writeCharacteristic returns an int status
                    // where 0 means success; older versions set the write type and value on the
                    // characteristic and get a boolean. The value is kept in connection.i before
                    // either call.
                    if (Build.VERSION.SDK_INT >= 33) {
                        val gatt = connection.g
                        val writeCharacteristicStatus = gatt?.writeCharacteristic(characteristic, connection.i, writeType.w)
                        writeSuccess = writeCharacteristicStatus != null && writeCharacteristicStatus == 0
                    } else {
                        characteristic.setWriteType(writeType.w)
                        characteristic.setValue(value)
                        writeSuccess = connection.g?.writeCharacteristic(characteristic) ?: false
                    }
                }
                if (writeSuccess) {
                    k6.b_2.Z(3, "p", "writing <%s> to characteristic <%s>", io.sentry.config.a_2.l(value), characteristic.getUuid())
                } else {
                    k6.b_2.z("p", "writeCharacteristic failed for characteristic: %s", characteristic.getUuid())
                    // A failed or skipped write is logged and connection.d() is called.
                    connection.d()
                }
            }
        }
    }
}
