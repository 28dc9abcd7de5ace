package io.didomi.sdk

/**
 * Told by ConnectivityHelper when a usable network comes back
 */
internal interface ConnectivityListener {
    fun onNetworkChanged()
}
