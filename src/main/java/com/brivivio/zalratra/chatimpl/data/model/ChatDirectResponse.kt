/*
 * Data for one chat, turned into the domain ChatDirectItem by mapToChatDirectItem; its nullable
 * fields, such as status and tokens, may be absent and stay null.
 */
package com.brivivio.zalratra.chatimpl.data.model

data class ChatDirectResponse(
    val id: String,
    val memberCount: Int,
    val title: String,
    val status: Int?,
    val singleMember: SingleMemberResponse?,
    val unreadCount: Int,
    val revision: Int,
    val members: List<ChatMemberResponse>,
    val earliestMessageId: String?,
    val earliestMessageDate: Long?,
    val recentMessage: String?,
    val recentMessageDate: Long?,
    val chatToken: ChatTokenResponse?,
    val liveToken: ChatTokenResponse?
)
