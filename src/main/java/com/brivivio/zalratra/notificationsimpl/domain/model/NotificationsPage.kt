/*
 * Pairs a list of notifications with the Source that produced it.
 */
package com.brivivio.zalratra.notificationsimpl.domain.model

data class NotificationsPage(
    val notifications: List<Notification>,
    val source: Source,
) {

    enum class Source {
        Paging,
        Push,
        Reload,
    }
}
