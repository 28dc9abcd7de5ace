/*
 * Watches connectivity for Wi-Fi, cellular and Ethernet networks and tells registered listeners
 * when the active network uses one of them. The constructor registers a system callback that
 * checks isNetworkAvailable and then notifies a snapshot of the listener set. Listeners are added
 * and removed through the open methods, and the set lets them change during notification.
 */
package io.didomi.sdk

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.util.concurrent.CopyOnWriteArraySet

internal open class ConnectivityHelper(context: Context) {
    /**
     * Null when the service is unavailable; then no callback is registered and isNetworkAvailable
     * returns false.
     */
    private val connectivityManager: ConnectivityManager? by lazy { context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? }
    protected open val listeners = CopyOnWriteArraySet<ConnectivityListener>()

    init {
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                // The check is on the active network, not the changed one, so a change on any
                // matching network can notify listeners.
                if (isNetworkAvailable()) {
                    // The copy lets a listener remove itself inside onNetworkChanged.
                    listeners.toList().forEach {
                        it.onNetworkChanged()
                    }
                }
            }

            override fun onLosing(network: Network, maxMsToLive: Int) {
                // Do nothing
            }

            override fun onLost(network: Network) {
                // Do nothing
            }

            override fun onUnavailable() {
                // Do nothing
            }
        }

        // Runs in the constructor, so each instance registers its own callback.
        connectivityManager?.registerNetworkCallback(
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                .build(),
            networkCallback
        )
    }

    open fun isNetworkAvailable(): Boolean {
        connectivityManager?.let { manager ->
            val actNw = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            return when {
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        } ?: return false
    }

    /**
     * Returns false if the listener is already present, since the set keeps no duplicates.
     */
    open fun addListener(listener: ConnectivityListener): Boolean {
        return listeners.add(listener)
    }

    open fun removeListener(listener: ConnectivityListener): Boolean {
        return listeners.remove(listener)
    }
}
