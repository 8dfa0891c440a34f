package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * Gets the device's current location from the fused location provider; the location screens call
 * it once the location permissions are granted.
 */
class LocationProvider @Inject constructor(context: Context) {
    private val client = LocationServices.getFusedLocationProviderClient(context)

    /**
     * Suspends until a fix for [request] arrives. Waiting longer than [TIMEOUT_MILLIS] throws
     * TimeoutCancellationException, which callers show as a cancelled search; no fix at all
     * throws IllegalStateException.
     */
    @SuppressLint("MissingPermission")
    suspend fun awaitLocation(request: CurrentLocationRequest): Location = withTimeout(TIMEOUT_MILLIS) {
        suspendCancellableCoroutine { continuation ->
            val cancellation = CancellationTokenSource()
            continuation.invokeOnCancellation { cancellation.cancel() }
            client.getCurrentLocation(request, cancellation.token)
                .addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        continuation.resume(location)
                    } else {
                        continuation.resumeWithException(IllegalStateException("No location fix"))
                    }
                }
                .addOnFailureListener { continuation.resumeWithException(it) }
        }
    }

    companion object {
        /** How long a search waits for a fix. */
        const val TIMEOUT_MILLIS = 30_000L

        /** A fresh, high-accuracy fix. */
        @JvmField
        val REQUEST: CurrentLocationRequest = CurrentLocationRequest.Builder()
            .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
            .setMaxUpdateAgeMillis(0L)
            .build()
    }
}
