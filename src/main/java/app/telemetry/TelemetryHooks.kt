/*
 * Bundles callbacks for Sentry, Mapbox, Firebase, a location provider, protobuf and other
 * interfaces into one class. The integer kind, fixed at construction, picks the branch in each
 * method that has a when on kind; methods without one behave the same for every kind. Configuring
 * Sentry options under kind 7 registers fresh instances of kinds 8 and 9 as the before-send and
 * before-breadcrumb callbacks. The only state is kind, so one instance can serve many calls.
 */
package app.telemetry

import A1.c_2
import Z3.j_2
import Z3.l
import Zb.d0_2
import b1.E_2
import b1.G_2
import b1.r_2
import io.sentry.H0_2
import io.sentry.I0_2
import io.sentry.N0_2
import io.sentry.b0_2
import io.sentry.b1_2
import io.sentry.f1_2
import io.sentry.j1
import io.sentry.m1_2
import io.sentry.t1_2
import io.sentry.android.core.SentryAndroidOptions
import com.google.firebase.perf.FirebasePerfRegistrar
import com.mapbox.bindgen.Expected
import com.mapbox.common.EventsServiceResponseCallback
import com.mapbox.common.FlushOperationResultCallback
import com.mapbox.common.TelemetryUtilsResponseCallback
import com.mapbox.common.location.GoogleDeviceLocationProvider
import com.mapbox.maps.MapProvider
import com.mapbox.maps.module.telemetry.MapTelemetryImpl
import android.content.Context
import android.os.SystemClock
import android.view.View
import java.io.IOException
import java.util.regex.Pattern

/** Callbacks handed to Sentry, Mapbox, Firebase and other libraries; [kind] selects the behaviour. */
class TelemetryHooks(
    @JvmField val kind: Int
) :
    r6.d_2, d0_2, N0_2, m1_2, j1, G_2, r5.e_2,
    FlushOperationResultCallback, EventsServiceResponseCallback,
    TelemetryUtilsResponseCallback,
    I0_2, b0_2, io.sentry.util.c_2, io.sentry.transport.f_2,
    A4.e_2,
    m7.d_2 {
    /**
     * Shared instances with kinds 0 to 4, used by l, where each calls the listener method named by
     * its own last letter: CALL_D calls d, CALL_B calls b, CALL_C calls c, CALL_A calls a and
     * CALL_E calls e.
     */
    companion object {
        @JvmField
        val CALL_D: TelemetryHooks = TelemetryHooks(0)
        @JvmField
        val CALL_B: TelemetryHooks = TelemetryHooks(1)
        @JvmField
        val CALL_C: TelemetryHooks = TelemetryHooks(2)
        @JvmField
        val CALL_A: TelemetryHooks = TelemetryHooks(3)
        @JvmField
        val CALL_E: TelemetryHooks = TelemetryHooks(4)
    }

    /** Firebase Performance */
    override fun c(container: A2.j_2): Any? {
        return FirebasePerfRegistrar.a(container)
    }

    /** Sentry */

    override fun d(): Any {
        return io.sentry.metrics.b_2()
    }

    override fun h(): Any? {
        return null
    }

    /**
     * Only kind 7 changes the options, and it needs them to be SentryAndroidOptions or the cast
     * throws ClassCastException; every other kind leaves them untouched.
     */
    override fun b(options: t1_2) {
        when (kind) {
            7 -> {
                val androidOptions = options as SentryAndroidOptions
                androidOptions.setDsn("https://<public-key>@<org-id>.ingest.us.sentry.io/<project-id>")
                androidOptions.setEnvironment("release")
                androidOptions.setDebug(false)
                androidOptions.setEnableUserInteractionTracing(false)
                androidOptions.setAttachScreenshot(false)
                // Kinds 8 and 9 match no special branch in this class, so these instances take the
                // else branch wherever one exists.
                androidOptions.setBeforeSend(TelemetryHooks(8))
                androidOptions.setBeforeBreadcrumb(TelemetryHooks(9))
                androidOptions.setRelease("3.2.1")
                androidOptions.setSampleRate(1.0)
                androidOptions.getExperimental().a.c = false
                androidOptions.getExperimental().a.d = false
                androidOptions.getExperimental().a.a(null)
                androidOptions.getExperimental().a.b(null)
            }
            else -> {
                // Nothing to configure for the other kinds.
            }
        }
    }

    /**
     * Kind 28 reports targetSdkVersion and any other kind minSdkVersion, as decimal text (34
     * becomes "34"); an empty string comes back only when getApplicationInfo returns null.
     */
    override fun e(context: Context): String {
        return when (kind) {
            28 -> context.getApplicationInfo()?.targetSdkVersion?.toString() ?: ""
            else -> context.getApplicationInfo()?.minSdkVersion?.toString() ?: ""
        }
    }

    override fun L(exception: Exception) {
        when (kind) {
            11 -> GoogleDeviceLocationProvider.d(exception)
            else -> GoogleDeviceLocationProvider.f(exception)
        }
    }

    /**
     * Kind 19 resets the scope. Kind 24 hands t_2.x to scope.b, and every other kind passes
     * scope.e a new f4.n_2 built from the scope and 8.
     */
    override fun f(scope: H0_2) {
        when (kind) {
            19 -> {
                scope.a = null
                scope.d = null
                scope.f = null
                scope.e = null
                scope.g.clear()
                val breadcrumbs = scope.h
                // The breadcrumbs are cleared before the loop, so every scope observer receives
                // the same, already empty, collection.
                breadcrumbs.clear()
                for (observer in scope.l.getScopeObservers()) {
                    observer.a(breadcrumbs)
                }
                scope.i.clear()
                scope.j.clear()
                scope.k.clear()
                scope.a()
                scope.r.clear()
            }
            24 -> {
                scope.b(io.sentry.protocol.t_2.x)
            }
            else -> {
                scope.e(f4.n_2(scope, 8))
            }
        }
    }

    override fun a(text: V0.f_2): E_2 {
        return E_2(text, r_2.a)
    }

    /**
     * The a, b, c and d fields go to setPadding's left, top, right and bottom parameters in that
     * order.
     */
    override fun j(view: View, padding: c_2) {
        view.setPadding(padding.a, padding.b, padding.c, padding.d)
    }

    /**
     * Uptime since boot, not wall-clock time, so the values only compare within one boot.
     */
    override fun getCurrentTimeMillis(): Long {
        return SystemClock.uptimeMillis()
    }

    /** Matches the ID3 frame ids "COMM" and "MLLT"; kind 18 matches none. */
    override fun g(version: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        // Outside kind 18, the first three ids must match one triplet. The fourth id must match
        // too, except when version is 2. With ids 67, 79, 77, 0, version 2 gives true and version
        // 3 gives false.
        return when (kind) {
            18 -> false
            else -> id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || version == 2)
                    || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || version == 2)
        }
    }

    override fun l(listener: j_2, event: l) {
        when (kind) {
            0 -> listener.d(event)
            1 -> listener.b(event)
            2 -> listener.c(event)
            3 -> listener.a()
            else -> listener.e()
        }
    }

    /**
     * The argument must be an l7.t_2 or the cast throws. The array is sized from i(null) before
     * writing, and the result comes back only when output.f equals that size; any other count
     * throws IllegalStateException.
     */
    override fun apply(p0: Any?): ByteArray? {
        val message: com.google.protobuf.p_2 = p0 as l7.t_2
        try {
            val serializedSize: Int = message.i(null)
            val result: ByteArray = ByteArray(serializedSize)
            val output = com.google.protobuf.f_2(serializedSize, result)
            message.j(output)
            if (serializedSize - output.f == 0) {
                return result
            }
            throw IllegalStateException("Did not write as much data as expected.")
        } catch (ex: IOException) {
            throw RuntimeException(
                "Serializing " + l7.t_2::class.java.getName()
                        + " to a byte array threw an IOException (should never happen).",
                ex
            )
        }
    }

    /** Mapbox */
    override fun run(expected: Expected<*, *>) {
        // Kinds 13 to 16 each choose their own handler, and every other kind, including 0 to 4,
        // goes to MapTelemetryImpl.c.
        when (kind) {
            13 -> MapProvider.c(expected)
            14 -> MapProvider.b(expected)
            15 -> MapTelemetryImpl.b(expected)
            16 -> MapTelemetryImpl.a(expected)
            else -> MapTelemetryImpl.c(expected)
        }
    }

    /** Sentry */

    /** Drops HTTP breadcrumbs of Mixpanel and OneSignal requests. */
    override fun i(breadcrumb: io.sentry.d_2, hint: io.sentry.t_2?): io.sentry.d_2? {
        var result: io.sentry.d_2? = breadcrumb
        // Only breadcrumbs whose y is "http" are looked at. The url entry of z must be a String or
        // null, and the substring match is case-sensitive, so an upper-case host name keeps the
        // breadcrumb.
        if (breadcrumb.y == "http") {
            val url = breadcrumb.z["url"] as String?
            if (url != null && (url.contains("mixpanel", false) || url.contains("onesignal", false))) {
                result = null
            }
        }
        return result
    }

    /**
     * Drops debug events and events whose message reports Bluetooth being off or a failed scan;
     * errors from the Blessed BLE library are sent as warnings.
     */
    override fun k(event: b1_2, hint: io.sentry.t_2?): b1_2? {
        val level = event.U
        // DEBUG events skip every test and return null. A null level counts as not DEBUG and goes
        // through the checks below.
        if (level != f1_2.DEBUG) {
            if (level == f1_2.ERROR) {
                val logger = event.R
                // Matching ERROR events are downgraded and returned at once, before any message
                // test.
                if (logger != null && logger.startsWith("com.welie.blessed", false)) {
                    event.U = f1_2.WARNING
                    return event
                }
            }
            // Events with no message or no message text are kept.
            val message = event.Q ?: return event
            val text = message.x ?: return event
            val pattern = Pattern.compile("Bluetooth is off|Bluetooth disabled|scan failed with error")
            // find matches anywhere in the text, so "BLE scan failed with error 2" is dropped; the
            // pattern is compiled again on every call.
            if (!pattern.matcher(text).find()) {
                return event
            }
        }
        return null
    }
}
