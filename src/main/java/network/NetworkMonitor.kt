/*
 * Reports internet reachability over Wi-Fi or cellular as a Flow of Booleans. Each collection of
 * states registers its own platform network callback that feeds the flow, and cancelling that
 * collection unregisters the callback.
 */
package network

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.channels.awaitClose

class NetworkMonitor(context: Context) {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * When the collector falls behind, only the latest state is kept; registration runs on the IO
     * dispatcher, and repeated equal states are dropped so collectors see only changes.
     */
    val states: Flow<Boolean> = (
        callbackFlow {
            // The callback is given this producer scope so it can send its events into the flow.
            val c = NetworkStateCallback(this)
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()
            connectivityManager.registerNetworkCallback(request, c)
            // Suspends until the collector cancels, then unregisters so the callback does not
            // outlive the collection.
            awaitClose {
                connectivityManager.unregisterNetworkCallback(c)
            }
        }.conflate()).flowOn(Dispatchers.IO)
        .distinctUntilChanged(
    )
}
