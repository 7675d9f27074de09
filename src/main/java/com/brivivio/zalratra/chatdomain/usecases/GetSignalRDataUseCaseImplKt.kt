/*
 * Maps the repository's SignalR response to domain SignalRData, copying the base URL, gateway
 * token and encrypted gateway key unchanged.
 */
@file:JvmName("GetSignalRDataUseCaseImplKt")

package com.brivivio.zalratra.chatdomain.usecases

import com.brivivio.zalratra.chatapi.domain.SignalRData
import com.brivivio.zalratra.chatdata.remote.model.SignalRDataResponse

internal fun SignalRDataResponse.mapToDomain(): SignalRData =
    SignalRData(
        signalRBaseUrl = this.signalRBaseUrl,
        gatewayToken = this.gatewayToken,
        encryptedGatewayKey = this.encryptedGatewayKey,
    )
