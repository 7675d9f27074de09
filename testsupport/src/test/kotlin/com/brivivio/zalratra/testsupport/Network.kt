/*
 * Marks Robolectric's active network as able to reach the internet, so code that asks the
 * connectivity manager for the active network's capabilities finds the internet capability.
 */
package com.brivivio.zalratra.testsupport

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The device's network (Robolectric's default one) reaches the internet, as a phone's would. */
fun connectToInternet() {
    val connectivity = checkNotNull(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
    // Starts from an empty capability set, so internet is the only capability added here.
    val internet = ShadowNetworkCapabilities.newInstance()
    shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    // The capabilities are set on the active network, the one the app is expected to ask about.
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
}
