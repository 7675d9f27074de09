/*
 * Forwards each loaded page downstream. Before that, it calls markAllAsSeen whenever the page's
 * newest notification id differs from the last one recorded on the model.
 */
package com.brivivio.zalratra.notificationspresentation.list

import com.brivivio.zalratra.notificationsdomain.model.NotificationsPage
import kotlinx.coroutines.flow.FlowCollector

internal class NewestMessageSeenCollector(
    private val collector: FlowCollector<NotificationsPage>,
    private val model: NotificationListViewModel,
) : FlowCollector<Result<NotificationsPage>> {
    override suspend fun emit(value: Result<NotificationsPage>) {
        // A failed Result is rethrown here, which ends collection before anything is forwarded.
        val notificationsPage = value.getOrThrow()
        val newestMessageId = notificationsPage.notifications.getOrNull(0)?.id
        val newSeenMessage = model.newestMessageMarkedAsSeen != newestMessageId
        if (newSeenMessage) {
            model.newestMessageMarkedAsSeen = newestMessageId
            model.markAllAsSeen()
        }

        collector.emit(notificationsPage)
    }
}
