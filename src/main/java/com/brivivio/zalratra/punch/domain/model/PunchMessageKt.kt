/*
 * Converts punch message responses into domain messages.
 */
@file:JvmName("PunchMessageKt")

package com.brivivio.zalratra.punch.domain.model

import com.brivivio.zalratra.punch.data.model.PunchMessageResponse

/**
 * An unmatched messageType id becomes Info.
 */
fun PunchMessageResponse.mapToDomain() =
    PunchMessage(
        type = PunchMessage.PunchMessageType.getByIdOrDefault(messageType),
        text = messageText
    )
