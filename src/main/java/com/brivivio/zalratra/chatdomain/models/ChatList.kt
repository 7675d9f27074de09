package com.brivivio.zalratra.chatdomain.models

/**
 * The user's presence status is kept apart from each item's nullable status.
 */
data class ChatList(
    val userPresenceStatus: Int,
    val list: List<ChatDirectItem>
)
