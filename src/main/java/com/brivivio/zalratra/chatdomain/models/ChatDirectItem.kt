package com.brivivio.zalratra.chatdomain.models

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
    val liveToken: ChatToken?
) {
    /**
     * False when there is no singleMember.
     */
    val isWithDeactivatedUser: Boolean
        get() = singleMember?.isDeactivated() ?: false
    /**
     * Two or fewer members count as one-to-one, so membersText shows only singleMember.
     */
    val isSingleMember: Boolean
        get() = memberCount <= 2

    val targetUserGuid: String?
        get() = singleMember?.id

    fun membersText(deactivatedTranslation: String): String {
        return if (isSingleMember) {
            singleMember?.displayText(deactivatedTranslation) ?: ""
        } else {
            members.joinToString(", ") { it.displayText(deactivatedTranslation) }
        }
    }

    /**
     * Always false when singleMember is null, because employeeId is non-null.
     */
    fun isChatWith(employeeId: String) = singleMember?.employeeId == employeeId

    val chatUnreadCount: ChatUnreadCount?
        get() {
            // Zero or negative counts, or a missing earliest date, give no unread summary.
            if (unreadCount <= 0 || earliestMessageDate == null) {
                return null
            }

            return ChatUnreadCount(
                revision = revision,
                unreadCount = unreadCount,
                messageDate = earliestMessageDate,
                messageId = earliestMessageId
            )
        }
}
