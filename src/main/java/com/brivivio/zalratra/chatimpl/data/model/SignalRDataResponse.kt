/*
 * SignalR base URL together with a gateway token and an encrypted gateway key.
 */
package com.brivivio.zalratra.chatimpl.data.model

data class SignalRDataResponse(
    val signalRBaseUrl: String,
    val gatewayToken: String,
    val encryptedGatewayKey: String,
)
