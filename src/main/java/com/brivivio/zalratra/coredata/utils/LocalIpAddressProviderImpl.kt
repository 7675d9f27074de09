/*
 * Reads the first non-loopback address in the active network's link properties, giving null when
 * there is no connectivity service, no active network or no such address.
 */
package com.brivivio.zalratra.coredata.utils

import android.content.Context
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat

class LocalIpAddressProviderImpl(
    context: Context,
) : LocalIpAddressProvider {
    private val connectivityManager = ContextCompat.getSystemService(
        context,
        ConnectivityManager::class.java,
    )

    /**
     * Recomputed on every read, so it follows network changes.
     */
    override val localIpAddress: String?
        get() = connectivityManager
            ?.run { getLinkProperties(activeNetwork) }
            ?.linkAddresses
            ?.orEmpty()
            ?.map { it.address }
            ?.firstOrNull { !it.isLoopbackAddress }
            ?.hostAddress
}
