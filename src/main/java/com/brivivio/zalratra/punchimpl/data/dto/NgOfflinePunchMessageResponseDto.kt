package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so missing keys still decode.
 */
@Serializable
data class NgOfflinePunchMessageResponseDto(
    @SerialName("messageType")
    val messageTypeId: Int? = null,
    val messageCenterType: Int? = null,
    val messageText: String? = null,
)
