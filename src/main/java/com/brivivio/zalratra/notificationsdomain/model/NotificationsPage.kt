/*
 * Holds one page of domain notifications along with the kind of load that produced it.
 */
package com.brivivio.zalratra.notificationsdomain.model

data class NotificationsPage(
    val notifications: List<Notification>,
    val source: Source
) {
    enum class Source {
        Paging,
        Push,
        Reload
    }
}
