package com.brivivio.zalratra.punch.data.model

/**
 * Model class representing an offline punch message.
 */
data class PunchMessageResponse(
    val messageType: String = "",
    val messageCenterType: Int? = null,
    val messageText: String = ""
)
