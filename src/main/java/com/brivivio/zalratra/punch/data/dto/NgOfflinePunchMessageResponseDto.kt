/*
 * Offline punch message response whose fields all default to null; the JSON key messageType fills
 * messageTypeId under both Moshi and kotlinx.serialization.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NgOfflinePunchMessageResponseDto(
    @Json(name = "messageType")
    @SerialName("messageType")
    val messageTypeId: Int? = null,
    val messageCenterType: Int? = null,
    val messageText: String? = null,
)
