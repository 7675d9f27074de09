/*
 * Maps a domain direct-chat item to its list-row model, copying most fields and turning the
 * nullable recent message and its timestamp into display strings.
 */
package com.brivivio.zalratra.chatimpl.presentation.models

import android.text.format.DateUtils

import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.chatimpl.domain.models.ChatDirectItem

import kotlinx.datetime.Instant

internal fun ChatDirectItem.mapToUi(isVisible: Boolean): ChatItemUi {
    // A null message or timestamp becomes an empty string, and shouldResetDismissState always
    // starts as false.
    return ChatItemUi(
        id = id,
        memberCount = memberCount,
        title = title,
        status = status,
        singleMember = singleMember,
        unreadCount = unreadCount,
        revision = revision,
        members = members,
        earliestMessageId = earliestMessageId,
        earliestMessageDate = earliestMessageDate,
        recentMessage = recentMessage ?: "",
        recentMessageTime = recentMessageDate?.let {
            // The timestamp is read as epoch milliseconds; today's messages show only the time of
            // day, older ones the month, day and year.
            val dateFormat = if (DateUtils.isToday(it)) "h:mm a" else "MMM d, yyyy"
            Instant.fromEpochMilliseconds(it).format(dateFormat)
        } ?: "",
        isVisible = isVisible,
        shouldResetDismissState = false
    )
}
