/*
 * Maps two response DTOs to the shared offline punch message model, turning null texts into empty
 * strings.
 */
@file:JvmName("PunchMessageResponseKt")

package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.punch.data.dto.NgOfflinePunchMessageResponseDto
import com.brivivio.zalratra.punch.data.dto.SubmitPunchResponseDto

/**
 * Leaves messageCenterType null because only the type and text are copied.
 */
fun SubmitPunchResponseDto.mapToOfflinePunchMessageResponse(): PunchMessageResponse {
    return PunchMessageResponse(
        messageType = this.messageType ?: "",
        messageText = this.messageText ?: ""
    )
}

/**
 * Copies messageCenterType as given and leaves messageType at its empty default.
 */
fun NgOfflinePunchMessageResponseDto.mapToOfflinePunchMessageResponse(): PunchMessageResponse {
    return PunchMessageResponse(
        messageCenterType = this.messageCenterType,
        messageText = this.messageText ?: ""
    )
}
