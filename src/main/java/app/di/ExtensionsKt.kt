package app.di

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.SavedStateHandle
import app.actions.IndexedAction
import androidx.core.os.BundleCompat
import androidx.core.os.LocaleListCompat
import app.location.CandidateLocation
import retrofit2.HttpException
import com.google.firebase.perf.FirebasePerformance
import androidx.navigation.fragment.NavHostFragment
import app.traps2.ListItem
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.ui.insets.ApplyWindowInsets
import com.mapbox.geojson.Point
import java.util.LinkedHashSet
import java.util.regex.Pattern
import nz.torneren.HomeActivity
import nz.torneren.LoginActivity
import nz.torneren.locale.ZoneBounds

/**
 * This IndexedAction is created once and shared by every caller of the file.
 */
val sharedAction = IndexedAction(6)

/**
 * The capture group takes the non-space text after "app/trapshare/" and must run to the end of the
 * input because of the $ anchor.
 */
val trapSharePattern: Pattern = Pattern.compile("app/trapshare/(\\S+)$")

/**
 * Returns null when there is no response, no raw response, or no headers, as well as when the
 * header is absent.
 */
fun HttpException.getErrorCode(): String? = response()?.raw()?.headers?.get("x-chirp-error-code")

fun Bundle.getCandidateLocation(): CandidateLocation? {
    // API 33 and above read the parcelable through BundleCompat; older versions fall back to
    // getParcelable with the same "candidateLocation" key.
    return if (Build.VERSION.SDK_INT >= 33) {
        BundleCompat.getParcelable(this, "candidateLocation", CandidateLocation::class.java) as CandidateLocation?
    } else {
        getParcelable<Parcelable>("candidateLocation") as CandidateLocation?
    }
}

/**
 * Reads only the first default locale, and the !! throws if it is null. A tag such as "en-NZ"
 * becomes "en_NZ".
 */
fun getDeviceLanguageTag(): String = LocaleListCompat.getDefault().get(0)!!.toLanguageTag().replace('-', '_')

/**
 * The list is presized to the collection's size, and the ids keep the collection's iteration
 * order.
 */
fun Collection<ListItem>.toIdList(): ArrayList<String> = mapTo(ArrayList(size)) { it.id }

fun Fragment.startHomeActivity(uri: Uri?) {
    val activity = requireActivity()
    val intent = Intent(activity, HomeActivity::class.java)
    if (uri != null) {
        intent.data = uri
    }
    // Replaces any earlier flags with NEW_TASK and CLEAR_TASK.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK
    activity.startActivity(intent)
    // Finishes the calling activity right after launching the home screen, so this screen is not
    // left behind.
    activity.finish()
}

fun Activity.startLoginActivity(uri: Uri?) {
    val intent = Intent(this, LoginActivity::class.java)
    if (uri != null) {
        intent.data = uri
    }
    // Same as startHomeActivity: the flags are set to NEW_TASK and CLEAR_TASK, and the current activity
    // then finishes.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK
    startActivity(intent)
    finish()
}

fun View.applyWindowInsets(padding: Int, deviceState: DeviceState) {
    ViewCompat.setOnApplyWindowInsetsListener(this, ApplyWindowInsets(padding, deviceState, view = this))
}

fun Context.openUrl(
    resId: Int,
) {
    // The string resource must hold a URL; a view intent with no handler for it throws
    // ActivityNotFoundException.
    startActivity(Intent("android.intent.action.VIEW", Uri.parse(getString(resId))))
}

/**
 * An invalid session and an IllegalStateException thrown by NavHostFragment.get both end by
 * finishing the host activity.
 */
fun Fragment.finishIfInvalidSession() {
    try {
        if (!NavHostFragment.findNavController(this).popBackStack()) {
            throw IllegalStateException()
        }
    } catch (unused: IllegalStateException) {
        requireActivity().finish()
    }
}

/** Goes back from a screen: the previous destination, or the activity ends when there is none. */
fun Fragment.navigateBack() = finishIfInvalidSession()

/**
 * Throws NullPointerException if "trapId" was never stored; putTrapId writes the same key.
 */
fun SavedStateHandle.getTrapId(): String = this.get<String>("trapId")!!

fun putTrapId(trapId: String, bundle: Bundle) {
    bundle.putString("trapId", trapId)
}

/**
 * GeoJSON points take longitude first, so the centre longitude comes before the latitude here.
 */
fun ZoneBounds.toCenterPoint(): Point = Point.fromLngLat(this.centreLongitude.toDouble(), this.centreLatitude.toDouble())!!

// Collects the keys of all map entries whose value is false.
fun List<*>.uniqueUncheckedKeys(): LinkedHashSet<Any?> =
    this.filterIsInstance<Map<*, *>>().fold(initial = LinkedHashSet<Any?>(), operation = { set, map ->
            set.addAll(map.filterValues { !(it as Boolean) }.keys)
            set
        })

/**
 * Both 401 and 403 count as authorization errors; every other code is false.
 */
fun HttpException.isAuthorizationError(): Boolean = code() in arrayOf(401, 403)

/**
 * stop() runs in finally, so the trace is closed even when block throws or is cancelled.
 */
suspend fun <T : Any> FirebasePerformance.traceCoroutine(traceName: String, block: suspend () -> T): T {
    val trace = this.newTrace(traceName)
    return try {
        trace.start()
        block()
    } finally {
        trace.stop()
    }
}

/** [traceCoroutine] with the client first, as the sync steps call it. */
@JvmName("traceCoroutineOf")
suspend fun <T : Any> traceCoroutine(client: FirebasePerformance, name: String, block: suspend () -> T): T =
    client.traceCoroutine(name, block)

/** [openUrl] with the context first, as the bindings call it. */
@JvmName("openUrlOf")
fun openUrl(context: Context, resId: Int): Unit = context.openUrl(resId)
