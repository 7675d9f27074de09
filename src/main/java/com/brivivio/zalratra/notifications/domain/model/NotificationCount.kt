/*
 * Holds two notification tallies, unread and unseen, as plain integers.
 */
package com.brivivio.zalratra.notifications.domain.model

data class NotificationCount(
    val unread: Int,
    val unseen: Int
)
