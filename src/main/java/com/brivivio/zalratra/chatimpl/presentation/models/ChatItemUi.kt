/*
 * Holds one chat-list row ready for display: domain fields copied as they are, the latest message
 * and its time as text, visibility, and a flag that tells the row to reset its swipe-dismiss
 * state.
 */
package com.brivivio.zalratra.chatimpl.presentation.models

import com.brivivio.zalratra.chatimpl.domain.models.ChatMember
import com.brivivio.zalratra.chatimpl.domain.models.SingleMember

data class ChatItemUi(
    val id: String,
    val memberCount: Int,
    val title: String,
    val status: Int?,
    val singleMember: SingleMember?,
    val unreadCount: Int,
    val revision: Int,
    val members: List<ChatMember>,
    val earliestMessageId: String?,
    val earliestMessageDate: Long?,
    val recentMessage: String,
    val recentMessageTime: String,
    val isVisible: Boolean,
    val shouldResetDismissState: Boolean
)
