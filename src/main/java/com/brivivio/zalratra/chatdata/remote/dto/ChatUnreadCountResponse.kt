/*
 * The mapped unread state, where messageDate is epoch milliseconds, or 0 when parsing gave null.
 */
package com.brivivio.zalratra.chatdata.remote.dto

data class ChatUnreadCountResponse(
    val revision: Int,
    val unreadCount: Int,
    val messageDate: Long,
    val messageId: String?
)
