package com.brivivio.zalratra.chatimpl.domain.models

/**
 * Token the chat web view uses for one chat: the access token, whether the user may edit, and when
 * it expires (epoch milliseconds).
 */
data class ChatToken(
    val accessToken: String,
    val canEdit: Boolean,
    val validUntil: Long,
)
