/*
 * Holds the unread and unseen notification totals.
 */
package com.brivivio.zalratra.notificationsdomain.model

data class NotificationCount(
    val unread: Int,
    val unseen: Int,
)
