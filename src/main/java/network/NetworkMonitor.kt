package network

import app.startup.ConnectionCallback
import app.content.StateFlowSource
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.channels.awaitClose

class NetworkMonitor(context: Context) {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Callback registration and removal run on the IO dispatcher.
     */
    val states: StateFlowSource = StateFlowSource(
        Ib.u_2.j(callbackFlow {
            val c = ConnectionCallback(this, 1)
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()
            // Matches only networks that have internet capability over Wi-Fi or cellular
            // transport.
            connectivityManager.registerNetworkCallback(request, c)
            // Keeps the callback registered until collection stops, then unregisters it so the
            // system manager does not keep it alive.
            awaitClose {
                connectivityManager.unregisterNetworkCallback(c)
            }
        }).flowOn(Dispatchers.IO),
        26,
    )
}
