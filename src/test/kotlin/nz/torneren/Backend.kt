package nz.torneren

import nz.torneren.backend.BackendServer
import org.robolectric.shadows.ShadowLooper

/** Starts the backend replacement and points the app's client at it (before the application is created). */
fun startBackend(): BackendServer = BackendServer().also { System.setProperty("nz.torneren.api", it.baseUrl) }

/** Runs the main looper ([step]) until [until] holds, for at most [timeoutMs] of wall time. */
fun awaitMain(timeoutMs: Long = 10_000, step: () -> Unit = { ShadowLooper.idleMainLooper() }, until: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!until() && System.currentTimeMillis() < deadline) {
        step()
        Thread.sleep(20)
    }
}
