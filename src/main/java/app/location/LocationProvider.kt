package app.location

import android.annotation.SuppressLint
import android.location.Location
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * The device's current location for the trap location screens, read through one fused location
 * client (AppDependencyGraph.buildLocationProvider makes a client per provider). The callers hold
 * the location permission before they ask.
 */
class LocationProvider(val client: FusedLocationProviderClient) {

    /**
     * Suspends until the client reports a fix for [request]. Gives up with a
     * TimeoutCancellationException after [TIMEOUT_MILLIS] (the screens show that as a cancelled
     * search), and fails when the client has no location to give.
     */
    @SuppressLint("MissingPermission")
    suspend fun awaitLocation(request: CurrentLocationRequest): Location =
        withTimeout(TIMEOUT_MILLIS) {
            suspendCancellableCoroutine { continuation ->
                val cancellation = CancellationTokenSource()
                continuation.invokeOnCancellation { cancellation.cancel() }
                client.getCurrentLocation(request, cancellation.token)
                    .addOnSuccessListener { location: Location? ->
                        if (location != null) {
                            continuation.resume(location)
                        } else {
                            continuation.resumeWithException(IllegalStateException("No location available"))
                        }
                    }
                    .addOnFailureListener { error -> continuation.resumeWithException(error) }
            }
        }

    companion object {
        /** How long a search may take before it counts as cancelled. */
        const val TIMEOUT_MILLIS = 30_000L

        /** A fresh, high-accuracy fix: a trap's position is set from it. */
        @JvmField
        val REQUEST: CurrentLocationRequest =
            CurrentLocationRequest.Builder()
                .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                .setMaxUpdateAgeMillis(0)
                .build()
    }
}
