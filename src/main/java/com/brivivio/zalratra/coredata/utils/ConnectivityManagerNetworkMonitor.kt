/*
 * Turns ConnectivityManager network callbacks into a Boolean flow of online state. A callback
 * registered for internet-capable networks tracks the ones that are available. A check of the
 * active network gives the first value, and the callback is unregistered when collection stops.
 */
package com.brivivio.zalratra.coredata.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.core.content.getSystemService
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * [NetworkMonitor] backed by the system ConnectivityManager: online while at least one network
 * with internet capability is available. Without a ConnectivityManager it reports offline.
 */
class ConnectivityManagerNetworkMonitor(
    private val context: Context,
) : NetworkMonitor {

    override val isOnline: Flow<Boolean> = callbackFlow {
        val connectivityManager = context.getSystemService<ConnectivityManager>()
        if (connectivityManager == null) {
            trySend(false)
            // Closing right after the single false ends the flow, so collectors see offline once
            // and then completion.
            close()
            return@callbackFlow
        }

        // Networks come and go one by one, so the set of available ones decides the state.
        val callback = object : ConnectivityManager.NetworkCallback() {
            private val networks = mutableSetOf<Network>()

            override fun onAvailable(network: Network) {
                networks += network
                trySend(true)
            }

            override fun onLost(network: Network) {
                networks -= network
                // Sends false only when the last tracked network is lost, so losing one of two
                // networks still reports true.
                trySend(networks.isNotEmpty())
            }
        }

        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, callback)

        // Sent after registering, so a network that is already up still produces a value.
        // distinctUntilChanged drops the repeated true that onAvailable may send next.
        trySend(connectivityManager.isCurrentlyConnected())

        awaitClose {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }
        .distinctUntilChanged()
        .conflate()

    /**
     * False when there is no active network or its capabilities cannot be read.
     */
    private fun ConnectivityManager.isCurrentlyConnected(): Boolean =
        activeNetwork
            ?.let(::getNetworkCapabilities)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}
