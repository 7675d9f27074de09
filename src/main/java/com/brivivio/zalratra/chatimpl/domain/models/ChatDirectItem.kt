/*
 * Models one chat conversation and derives from it the other user's id, member display text and an
 * unread summary; the singleMember helpers return null, false or an empty string when singleMember
 * is null.
 */
package com.brivivio.zalratra.chatimpl.domain.models

import com.brivivio.zalratra.chatdomain.models.ChatUnreadCount

data class ChatDirectItem(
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
    val recentMessage: String?,
    var recentMessageDate: Long?,
    val chatToken: ChatToken?,
    val liveToken: ChatToken?,
) {

    fun getTargetUserGuid(): String? {
        return singleMember?.id
    }

    fun isWithDeactivatedUser(): Boolean = singleMember?.isDeactivated() == true

    /**
     * With memberCount 2 or less, membersText shows only singleMember; at 3 it joins all members.
     */
    fun isSingleMember(): Boolean = memberCount <= 2

    fun membersText(deactivatedTranslation: String): String {
        return if (isSingleMember()) {
            singleMember?.displayText(deactivatedTranslation) ?: ""
        } else {
            members.joinToString(separator = ", ") { member -> member.displayText(deactivatedTranslation) }
        }
    }

    fun isChatWith(employeeId: String) = singleMember?.employeeId == employeeId

    fun getUnreadCount(): ChatUnreadCount? {
        // Needs unread messages and a known earliest date: unreadCount 3 with null date gives
        // null.
        return if (unreadCount > 0 && earliestMessageDate != null) {
            ChatUnreadCount(revision, unreadCount, earliestMessageDate, earliestMessageId)
        } else {
            null
        }
    }
}
