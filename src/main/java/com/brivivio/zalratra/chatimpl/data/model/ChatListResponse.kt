/*
 * Presence status plus the chats, converted together by mapToChatList.
 */
package com.brivivio.zalratra.chatimpl.data.model

data class ChatListResponse(
    val userPresenceStatus: Int,
    val chatList: List<ChatDirectResponse>
)
