package com.brivivio.zalratra.notificationsimpl.presentation.list

/**
 * What the list keeps about a notification queued for deletion: whether it was read, so the unread
 * count leaves it out, and whether the server has deleted it yet.
 */
data class ReadOrDeleted(
    val isRead: Boolean,
    val isDeleted: Boolean,
)
