/*
 * Classifies the device's active network by transport, cellular speed class and bandwidth, and
 * reports Wi-Fi or cellular signal levels. getNetworkAndAvailability builds a Network from the
 * ConnectivityManager of the DSMCore context. getSignalLevel and isGoodSignalLevel use that
 * Network's type to choose between the Wi-Fi and cellular level lookups. Both lookups write their
 * result into shared companion fields, so a later call can return the last value seen. Before
 * Android P, the cellular level arrives asynchronously through a one-shot listener that is
 * registered on the main thread.
 */
package com.dalvoza.androidsdk.core.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager

import androidx.annotation.VisibleForTesting
import androidx.core.app.ActivityCompat

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.models.Network

/**
 * Utility for network
 *
 * @constructor Create empty Network utils
 */
class DSMNetworkUtils private constructor() {

    /**
     * The string constants become Network.type, so getSignalLevel and isGoodSignalLevel compare
     * against these exact values.
     */
    companion object {
        private const val NETWORK_WIFI = "Wifi"
        private const val NETWORK_CELLULAR = "Cellular"
        private const val NETWORK_ETHERNET = "Ethernet"
        private const val NETWORK_VPN = "VPN"
        private const val NETWORK_WIFI_AWARE = "Wifi_Aware"
        private const val NETWORK_BLUETOOTH = "Bluetooth"
        private const val NETWORK_LOW_PAN = "LowPan"
        private const val SIGNAL_LEVEL_UNSPECIFIED = -1
        private const val MAX_WIFI_LEVELS = 5

        /**
         * A single shared instance, created lazily on first use. setInstance can replace it or
         * clear it with null, and the next getInstance then builds a new one.
         */
        @Volatile
        private var instance: DSMNetworkUtils? = null

        @JvmStatic
        fun getInstance(): DSMNetworkUtils {
            return instance ?: DSMNetworkUtils().also {
                instance = it
            }
        }

        fun setInstance(networkUtils: DSMNetworkUtils?) {
            instance = networkUtils
        }

        /**
         * These levels live in the companion, not the instance, so every instance shares them.
         * Each lookup falls back to them when it cannot read a fresh value.
         */
        private var cellularSignalLevel: Int? = null
        private var wifiSignalLevel: Int? = null

        val TAG: String = DSMNetworkUtils::class.java.simpleName
    }

    /**
     * Holds the listener registered most recently before Android P, so that it can be removed
     * later. It is not cleared after removal.
     */
    private var phoneStateListener: android.telephony.PhoneStateListener? = null

    /**
     * Returns the type of network available plus its availability
     *
     * @return it will contain both the type of network and the availability
     */
    fun getNetworkAndAvailability(): Network {
        var network = Network()
        // Only the connectivity service comes from the DSMCore context; the classification itself
        // is done in getNetwork.
        val connectivityManager =
            DSMCore.getInstance().context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return getNetwork(connectivityManager)
    }

    @VisibleForTesting
    internal fun getNetwork(connectivityManager: ConnectivityManager): Network {
        var network = Network()
        var connectionType = ""
        // Subtype reported for the network; falls back to the connection type when null
        var subType: String? = null
        var isAvailable = true
        var isFastNetwork = true
        val activeNetwork = connectivityManager.activeNetwork
        // With no capabilities for the active network, for example when nothing is connected, a
        // default-constructed Network is returned.
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork) ?: return network
        val downloadSpeed = networkCapabilities.linkUpstreamBandwidthKbps
        val uploadSpeed = networkCapabilities.linkDownstreamBandwidthKbps
        // Transports are checked in a fixed order and the first match wins. A network reporting
        // both Wi-Fi and VPN transports is therefore typed "Wifi".
        when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                connectionType = NETWORK_WIFI
            }
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                connectionType = NETWORK_CELLULAR
                // Only cellular networks get a subtype and a speed class. All other matches keep
                // subType null and isFastNetwork true.
                val networkInfo =
                    connectivityManager.getNetworkInfo(connectivityManager.activeNetwork)
                if (networkInfo != null) {
                    val result = isFastConnection(networkInfo)
                    subType = result.first
                    isFastNetwork = result.second
                }
            }
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                connectionType = NETWORK_ETHERNET
            }
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
                connectionType = NETWORK_VPN
            }
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) -> {
                connectionType = NETWORK_WIFI_AWARE
            }
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> {
                connectionType = NETWORK_BLUETOOTH
            }
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN) -> {
                connectionType = NETWORK_LOW_PAN
            }
            else -> {
                // When no known transport matches, connectionType stays empty, so both the type
                // and the subtype end up as empty strings.
                isAvailable = false
                isFastNetwork = false
            }
        }
        // A null subtype falls back to the type. For example, Wi-Fi gives type "Wifi" and subtype
        // "Wifi".
        network = Network(connectionType, subType ?: connectionType, isAvailable,
            isFastNetwork, downloadSpeed, uploadSpeed)
        return network
    }

    private fun isFastConnection(networkInfo: NetworkInfo): Pair<String?, Boolean> {
        // Six older cellular subtypes get a fixed label and are marked slow. Any other subtype,
        // such as LTE, keeps the platform's subtype name and is treated as fast.
        return when (networkInfo.subtype) {
            TelephonyManager.NETWORK_TYPE_EDGE ->
                Pair("EDGE", false)
            TelephonyManager.NETWORK_TYPE_GPRS ->
                Pair("GPRS", false)
            TelephonyManager.NETWORK_TYPE_CDMA ->
                Pair("CDMA", false)
            TelephonyManager.NETWORK_TYPE_1xRTT ->
                Pair("1xRTT", false)
            TelephonyManager.NETWORK_TYPE_GSM ->
                Pair("GSM", false)
            TelephonyManager.NETWORK_TYPE_IDEN ->
                Pair("IDEN", false)
            else ->
                Pair(networkInfo.subtypeName, true)
        }
    }

    /**
     * Returns the cellular signal level
     */
    fun getCellularSignalLevel(context: Context): Int? {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        if (null != telephonyManager) {
            // From Android P the level is read synchronously. Earlier versions need
            // READ_PHONE_STATE and a listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                telephonyManager.signalStrength?.let {
                    cellularSignalLevel = it.level
                }
            } else {
                if (ActivityCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // The listener is only registered here. This call returns the previously
                    // cached level, or null on the first call, and the fresh value is stored when
                    // the callback fires.
                    computeCellularSignalLevelPreP(context, telephonyManager)
                } else {
                    // Without the permission, -1 is cached, which matches SIGNAL_LEVEL_UNSPECIFIED
                    // in getSignalLevel.
                    cellularSignalLevel = -1
                }
            }
        }
        return cellularSignalLevel
    }

    private fun computeCellularSignalLevelPreP(
        context: Context,
        telephonyManager: TelephonyManager
    ) {
        // Registration is posted to the main looper, and any previous listener is removed first,
        // so at most one listener from this path stays registered.
        Handler(Looper.getMainLooper()).post {
            unregisterPhoneStateStateListener(context)
            val phoneStateListener = object : PhoneStateListener() {
                // The listener is one-shot: it stores the first reported level in the shared field
                // and then unregisters itself through the phoneStateListener field.
                override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
                    DSMLog.d(TAG, "Signal Strength:" + signalStrength.level)
                    cellularSignalLevel = signalStrength.level
                    unregisterPhoneStateStateListener(context)
                }
            }
            this.phoneStateListener = phoneStateListener

            telephonyManager.listen(
                phoneStateListener,
                PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
            )
        }
    }

    /**
     * Unregister for signal strength updates.
     * This method should be when not needed
     * to avoid any unnecessary resource consumption.
     *
     * The primary use case of this method us to cancel the listener which listens for
     * the [PhoneStateListener.LISTEN_SIGNAL_STRENGTHS] which is located inside the method
     * [computeCellularSignalLevelPreP].
     */
    fun unregisterPhoneStateStateListener(context: Context) {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Nothing happens if no listener has been stored or if the telephony service is
        // unavailable.
        phoneStateListener?.let { listener ->
            telephonyManager?.listen(listener, PhoneStateListener.LISTEN_NONE)
        }
    }

    /**
     * Returns the wifi signal level
     */
    private fun getWifiSignalLevel(context: Context): Int? {
        val wifiManager =
            context.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        wifiManager?.let {
            val wifiInfo = it.connectionInfo
            wifiInfo?.let {
                // The Wi-Fi RSSI is bucketed into MAX_WIFI_LEVELS buckets, giving a level from 0
                // to 4.
                wifiSignalLevel = WifiManager.calculateSignalLevel(
                    it.rssi, MAX_WIFI_LEVELS
                )
            }
        }
        // If the Wi-Fi service or connection info is missing, the last cached Wi-Fi level is
        // returned, which may be null.
        return wifiSignalLevel
    }

    /**
     * Returns the signal level of the given network
     *
     * @return the wifi or cellular signal level, or -1 if it is not known
     */
    fun getSignalLevel(context: Context, network: Network): Int {
        // The result stays -1 for unavailable networks, for types other than Wi-Fi and cellular,
        // and when a lookup returns null. For example, the first cellular call before P gives -1.
        var level = SIGNAL_LEVEL_UNSPECIFIED
        if (network.available) {
            if (network.type == NETWORK_WIFI) {
                level = getWifiSignalLevel(context)?:level
            } else if (network.type == NETWORK_CELLULAR) {
                level = getCellularSignalLevel(context)?:level
            }
        }
        return level
    }

    /**
     * Check if network signal level is good enough to support streaming
     *
     * @return boolean return true if its available boolean
     */
    fun isGoodSignalLevel(context: Context): Boolean {
        // This method's result depends only on whether the network is available. The level lookups
        // run just to refresh the shared cached levels.
        val network = getNetworkAndAvailability()
        if (network.available) {
            if (network.type == NETWORK_WIFI) {
                wifiSignalLevel = getWifiSignalLevel(context)
            } else if (network.type == NETWORK_CELLULAR) {
                cellularSignalLevel = getCellularSignalLevel(context)
            }
            return true
        }
        return false
    }
}
