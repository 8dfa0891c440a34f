/*
 * Routes many unrelated callback interfaces through one class. Each instance holds a target object
 * in unconfined and an integer tag in isLongPress. Most overrides cast the target to the type that
 * callback expects and forward the event to a static helper or a method on it, and where one
 * override serves several targets, a when on the tag picks the cast and the call. Map callbacks
 * mostly forward to NativeObserver; the others cancel a future, resolve a registration reply
 * Bundle, refresh a list or advance a wizard step.
 */
package app.events.ui

import R2.t_2

import X6.C_2
import X6.E_2

import app.ui.common.StringResources

import app.lambdas2.V0_2

import android.content.Intent
import android.os.Bundle

import com.mapbox.bindgen.Expected
import com.mapbox.common.location.GoogleDeviceLocationProvider
import com.mapbox.maps.CameraChanged
import com.mapbox.maps.CameraChangedCallback
import com.mapbox.maps.MapIdle
import com.mapbox.maps.MapIdleCallback
import com.mapbox.maps.MapLoaded
import com.mapbox.maps.MapLoadedCallback
import com.mapbox.maps.MapLoadingError
import com.mapbox.maps.MapLoadingErrorCallback
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.MapboxMapRecorder
import com.mapbox.maps.NativeObserver
import com.mapbox.maps.PlaybackFinished
import com.mapbox.maps.RenderFrameFinished
import com.mapbox.maps.RenderFrameFinishedCallback
import com.mapbox.maps.RenderFrameStarted
import com.mapbox.maps.RenderFrameStartedCallback
import com.mapbox.maps.SourceAdded
import com.mapbox.maps.SourceAddedCallback
import com.mapbox.maps.SourceDataLoaded
import com.mapbox.maps.SourceDataLoadedCallback
import com.mapbox.maps.SourceRemoved
import com.mapbox.maps.SourceRemovedCallback
import com.mapbox.maps.StyleDataLoaded
import com.mapbox.maps.StyleDataLoadedCallback
import com.mapbox.maps.StyleImageMissing
import com.mapbox.maps.StyleImageMissingCallback
import com.mapbox.maps.StyleImageRemoveUnused
import com.mapbox.maps.StyleImageRemoveUnusedCallback
import com.mapbox.maps.StyleLoaded
import com.mapbox.maps.StyleLoadedCallback
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener
import com.mapbox.maps.plugin.delegates.listeners.OnMapIdleListener
import com.mapbox.maps.plugin.delegates.listeners.OnMapLoadErrorListener
import com.mapbox.maps.plugin.delegates.listeners.OnMapLoadedListener
import com.mapbox.maps.plugin.delegates.listeners.OnRenderFrameFinishedListener
import com.mapbox.maps.plugin.delegates.listeners.OnRenderFrameStartedListener
import com.mapbox.maps.plugin.delegates.listeners.OnSourceAddedListener
import com.mapbox.maps.plugin.delegates.listeners.OnSourceDataLoadedListener
import com.mapbox.maps.plugin.delegates.listeners.OnSourceRemovedListener
import com.mapbox.maps.plugin.delegates.listeners.OnStyleDataLoadedListener
import com.mapbox.maps.plugin.delegates.listeners.OnStyleImageMissingListener
import com.mapbox.maps.plugin.delegates.listeners.OnStyleImageUnusedListener
import com.mapbox.maps.plugin.delegates.listeners.OnStyleLoadedListener
import com.mapbox.maps.plugin.scalebar.ScaleBarPluginImpl
import com.mapbox.maps.renderer.MapboxRenderer

import java.io.IOException
import java.util.concurrent.ScheduledFuture

import nz.torneren.AddTrapActivity
import nz.torneren.ui.testfire.SuccessFragment
import nz.torneren.ui.traps.TrapsFragment

import v2.u_2

/**
 * Whoever creates an instance must pair the tag with a target of the matching type. A wrong
 * pairing fails with ClassCastException when the callback runs, not at construction.
 */
class CallbackAdapter(
    private val unconfined: Any,
    private val isLongPress: Int,
) : ed.b_2, R2.f_2, r5.b_2, r5.d_2<Any?>, h.b_2<Any?>, r5.e_2<Any?, Any?>, Expected.Transformer<Any, Any>,
    PlaybackFinished, MapIdleCallback,
    StyleImageMissingCallback, MapLoadedCallback, StyleImageRemoveUnusedCallback, RenderFrameFinishedCallback,
    SourceRemovedCallback, MapLoadingErrorCallback, StyleDataLoadedCallback, CameraChangedCallback,
    RenderFrameStartedCallback, StyleLoadedCallback, SourceAddedCallback, SourceDataLoadedCallback {

    /**
     * The when has only an else branch, so every tag reaches MapboxMapRecorder.a with the target
     * cast to a no-argument function.
     */
    override fun run() {
        when (isLongPress) {
            else -> MapboxMapRecorder.a(unconfined as () -> Unit)
        }
    }

    /**
     * Tag 7 passes the target as an Intent to C_2.b, and tag 8 calls d(null) on the target's b.
     * Any other tag cancels the target ScheduledFuture with cancel(false), which lets a task that
     * is already running finish.
     */
    override fun p(task: r5.j_2<Any?>) {
        when (isLongPress) {
            7 -> C_2.b(unconfined as Intent)
            8 -> (unconfined as E_2).b.d(null)
            else -> (unconfined as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun L(exception: Exception) {
        GoogleDeviceLocationProvider.i(unconfined as GoogleDeviceLocationProvider, exception)
    }

    /**
     * This and the other single-argument run overloads are told apart by their event type. Each
     * one forwards the event with the target cast to the matching listener interface.
     */
    override fun run(mapIdle: MapIdle) {
        NativeObserver.l(unconfined as OnMapIdleListener, mapIdle)
    }

    /**
     * Reads a Bundle from the task with getResult(IOException::class.java) and resolves it by
     * precedence: registration_id first, then unregistered, then error. A null Bundle throws
     * SERVICE_NOT_AVAILABLE.
     */
    override fun u(task: r5.j_2<Any?>): Any? {
        val taskState = task
        val token = taskState.getResult(IOException::class.java) as Bundle?
        if (token == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        } else {
            // A Bundle with registration_id set returns that value even if error is also present.
            // One holding only error "RST" throws INSTANCE_ID_RESET, one holding error "X" throws
            // IOException("X"), and one with none of the three keys is logged and throws
            // SERVICE_NOT_AVAILABLE.
            val stringExtra1 = token.getString("registration_id")
            if (stringExtra1 == null) {
                val stringExtra2 = token.getString("unregistered")
                if (stringExtra2 != null) {
                    return stringExtra2
                } else {
                    val stringExtra3 = token.getString("error")
                    if ("RST" == stringExtra3) {
                        throw IOException("INSTANCE_ID_RESET")
                    } else if (stringExtra3 != null) {
                        throw IOException(stringExtra3)
                    } else {
                        na.b_2.R("FirebaseMessaging", "Unexpected response: $token", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
            } else {
                return stringExtra1
            }
        }
    }

    override fun run(mapLoaded: MapLoaded) {
        NativeObserver.k(unconfined as OnMapLoadedListener, mapLoaded)
    }

    override fun run(styleImageMissing: StyleImageMissing) {
        NativeObserver.a(unconfined as OnStyleImageMissingListener, styleImageMissing)
    }

    override fun run(mapLoadingError: MapLoadingError) {
        NativeObserver.g(unconfined as OnMapLoadErrorListener, mapLoadingError)
    }

    override fun run(styleDataLoaded: StyleDataLoaded) {
        NativeObserver.i(unconfined as OnStyleDataLoadedListener, styleDataLoaded)
    }

    /**
     * Tag 22 forwards the camera change to an OnCameraChangeListener target; any other tag sends
     * it to the ScaleBarPluginImpl target.
     */
    override fun run(cameraChanged: CameraChanged) {
        when (isLongPress) {
            22 -> NativeObserver.e(unconfined as OnCameraChangeListener, cameraChanged)
            else -> ScaleBarPluginImpl.a(
                unconfined as ScaleBarPluginImpl, cameraChanged
            )
        }
    }

    override fun run(renderFrameStarted: RenderFrameStarted) {
        when (isLongPress) {
            else -> NativeObserver.h(unconfined as OnRenderFrameStartedListener, renderFrameStarted)
        }
    }

    override fun run(sourceRemoved: SourceRemoved) {
        NativeObserver.m(unconfined as OnSourceRemovedListener, sourceRemoved)
    }

    override fun run(styleLoaded: StyleLoaded) {
        when (isLongPress) {
            else -> NativeObserver.b(unconfined as OnStyleLoadedListener, styleLoaded)
        }
    }

    override fun run(styleImageUnused: StyleImageRemoveUnused) {
        NativeObserver.c(unconfined as OnStyleImageUnusedListener, styleImageUnused)
    }

    /**
     * Casts the incoming value to String, so a non-string argument fails here, then returns
     * whatever MapboxMap.e gives for the map target.
     */
    override fun invoke(mapboxStyle: Any): Any {
        return MapboxMap.e(unconfined as MapboxMap, mapboxStyle as String)
    }

    override fun run(sourceDataLoaded: SourceDataLoaded) {
        NativeObserver.f(unconfined as OnSourceDataLoadedListener, sourceDataLoaded)
    }

    override fun run(sourceAdded: SourceAdded) {
        NativeObserver.d(unconfined as OnSourceAddedListener, sourceAdded)
    }

    /**
     * With tag 10, output is treated as h.a_2, and the TrapsFragment target's view model is
     * refreshed only when w is 1. With any other tag, the function held in the V0_2 target's value
     * is unwrapped and called with output.
     */
    override fun e(output: Any?) {
        if (isLongPress == 10) {
            val result = output as h.a_2
            val fragment = unconfined as TrapsFragment
            if (result.w == 1) {
                fragment.viewModel.refresh()
            }
        } else {
            ((unconfined as V0_2<*>).value as (Any?) -> Any?).invoke(output)
        }
    }

    /**
     * Tag 18 forwards the frame to a listener target; other tags hand it to the MapboxRenderer
     * target.
     */
    override fun run(renderFrameFinished: RenderFrameFinished) {
        when (isLongPress) {
            18 -> NativeObserver.j(unconfined as OnRenderFrameFinishedListener, renderFrameFinished)
            else -> MapboxRenderer.c(unconfined as MapboxRenderer, renderFrameFinished)
        }
    }

    /**
     * The SuccessFragment target must be hosted by AddTrapActivity, or the cast fails before the
     * step advances.
     */
    override fun next() {
        (StringResources.hostActivity(unconfined as SuccessFragment) as AddTrapActivity).navigateToNextStep()
    }

    /**
     * Multiplies before dividing so that e keeps its precision, then passes the result with bounds
     * 0 and j - 1 to u_2.i. For example, time 2000000 with e 44100 gives 88200.
     */
    override fun b(time: Long): Long {
        val unconfined = unconfined as t_2
        return u_2.i(time * unconfined.e / 1000000L, 0L, unconfined.j - 1L)
    }

}
