package com.dalvoza.androidsdk.connector.offline

/**
 * Implemented by the offline signing component to hear the SDK's [DSMOfflineEvent]s.
 */
fun interface DSMOfflineSigningConnector {
    fun onEvent(event: DSMOfflineEvent)
}
