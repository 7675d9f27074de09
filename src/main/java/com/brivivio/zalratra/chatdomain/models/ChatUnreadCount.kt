package com.brivivio.zalratra.chatdomain.models

data class ChatUnreadCount(
    val revision: Int,
    val unreadCount: Int,
    val messageDate: Long,
    val messageId: String?
)
