package nz.torneren

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.di.AppComponent
import app.store.LocalAuthenticationService
import nz.torneren.backend.BackendServer
import nz.torneren.data.remote.dto.RegistrationRequest
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Starts the backend replacement and points the app's client at it (before the application is created). */
fun startBackend(): BackendServer = BackendServer().also { System.setProperty("nz.torneren.api", it.baseUrl) }

/**
 * Runs the main looper ([step]) until [until] holds, for at most twice [timeoutMs] of wall time: a
 * loaded machine runs fewer steps in the same time. A wait that runs out fails the test.
 */
fun awaitMain(timeoutMs: Long = 10_000, step: () -> Unit = { ShadowLooper.idleMainLooper() }, until: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 2 * timeoutMs
    while (!until()) {
        if (System.currentTimeMillis() >= deadline) throw AssertionError("Waited in vain for what the test awaits")
        step()
        Thread.sleep(20)
    }
}

/** Runs the main looper ([step]) for [ms] of wall time, waiting for nothing in particular. */
fun idleMain(ms: Long, step: () -> Unit = { ShadowLooper.idleMainLooper() }) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) { step(); Thread.sleep(20) }
}

/** A signed-in account (a session token stored as the login screen stores it) on a working network. */
fun signIn(email: String): AppComponent {
    val app = TornerenApplication.instance
    val component = app.generatedComponent() as AppComponent
    val created = AppComponent.getRemoteAuthenticationService(component)
        .register(RegistrationRequest("Ana", email, "s3cret", false, "NZ", "en")).execute().body()!!
    (component.scanResultStore.get() as LocalAuthenticationService).setSessionToken(created.sessionToken)
    goOnline()
    return component
}

/** The active network has a validated internet connection (the sync's network constraint holds). */
fun goOnline() {
    val connectivity = TornerenApplication.instance.getSystemService(ConnectivityManager::class.java)!!
    val online = ShadowNetworkCapabilities.newInstance()
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
}

/**
 * Answers the system's permission request that [activity] started last, as the system's dialog
 * does: every permission it names is [granted] or refused. Returns the permissions it named.
 */
fun answerPermissions(activity: FragmentActivity, granted: Boolean): Set<String> {
    val request = shadowOf(activity).nextStartedActivityForResult!!.intent
    val names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
    val result = PackageManager.PERMISSION_GRANTED.takeIf { granted } ?: PackageManager.PERMISSION_DENIED
    shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent()
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result }))
    return names.toSet()
}

/** The views of [fragment]'s screen that show [text]. */
fun shown(fragment: Fragment?, text: String) = ArrayList<View>().also {
    fragment?.view?.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT)
}
