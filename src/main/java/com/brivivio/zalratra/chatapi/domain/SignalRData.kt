/*
 * Bundles the base URL, gateway token and encrypted key for SignalR.
 */
package com.brivivio.zalratra.chatapi.domain

data class SignalRData(
    val signalRBaseUrl: String,
    val gatewayToken: String,
    val encryptedGatewayKey: String
)
