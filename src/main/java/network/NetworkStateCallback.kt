package network

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.SendChannel

/**
 * The network callback NetworkMonitor registers: keeps the matching networks that are up and sends
 * into the monitor's callbackFlow whether any is left (true while one is available, false once the
 * last is lost or none can be found). A state the channel can't take right now is dropped; the next
 * change sends a newer one.
 */
class NetworkStateCallback(private val states: SendChannel<Boolean>) : ConnectivityManager.NetworkCallback() {

    private val available = mutableSetOf<Network>()

    override fun onAvailable(network: Network) {
        val online = synchronized(available) {
            available += network
            available.isNotEmpty()
        }
        states.trySend(online)
    }

    override fun onLost(network: Network) {
        val online = synchronized(available) {
            available -= network
            available.isNotEmpty()
        }
        states.trySend(online)
    }

    override fun onUnavailable() {
        states.trySend(false)
    }
}
