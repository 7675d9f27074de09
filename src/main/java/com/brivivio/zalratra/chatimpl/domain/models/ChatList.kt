/*
 * Pairs the user's presence status with the conversations shown in the chat list.
 */
package com.brivivio.zalratra.chatimpl.domain.models

data class ChatList(
    val userPresenceStatus: Int,
    val list: List<ChatDirectItem>,
)
