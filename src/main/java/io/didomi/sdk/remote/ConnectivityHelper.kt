/*
 * Acts as a broadcast receiver that tells registered listeners when the device is back online.
 * onReceive ignores every action except the connectivity change, then checks isConnected, which
 * reads the active network from the system connectivity service.
 */
package io.didomi.sdk.remote

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import java.util.LinkedHashSet

open class ConnectivityHelper(context: Context) : BroadcastReceiver() {
    /**
     * Insertion-ordered set, so listeners are notified in registration order and each one is held
     * only once.
     */
    private val listeners = LinkedHashSet<ConnectivityListener>()
    private val connectivityManager: ConnectivityManager? // Get network information
            = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    open fun addListener(listener: ConnectivityListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    open val isConnected: Boolean
        get() {
            val activeNetwork = connectivityManager?.activeNetworkInfo
            // False when the service or the active network is null; a network that is still
            // connecting counts as connected.
            return activeNetwork?.isConnectedOrConnecting == true
        }

    open fun removeListener(listener: ConnectivityListener) {
        listeners.remove(listener)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        if (action != ConnectivityManager.CONNECTIVITY_ACTION) {
            return
        }
        if (isConnected) {
            // Make a copy to safely iterate while notifying listeners (which can remove themselves as listeners)
            for (listener in listeners.toList()) {
                listener.onBackOnline()
            }
        }
    }
}
