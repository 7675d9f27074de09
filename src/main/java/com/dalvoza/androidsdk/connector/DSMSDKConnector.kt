package com.dalvoza.androidsdk.connector

import com.dalvoza.androidsdk.connector.offline.DSMOfflineSigningConnector

/**
 * Where the offline signing component registers itself. Without one, the SDK's offline events go
 * nowhere.
 */
object DSMSDKConnector {

    @Volatile
    private var offlineSigningConnector: DSMOfflineSigningConnector? = null

    @JvmStatic
    fun getOfflineSigningConnector(): DSMOfflineSigningConnector? = offlineSigningConnector

    @JvmStatic
    fun setOfflineSigningConnector(connector: DSMOfflineSigningConnector?) {
        offlineSigningConnector = connector
    }
}
