/*
 * Unwraps each page result and calls markAllAsSeen when the first notification's id differs from
 * the last one recorded, then forwards the page downstream.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list

import com.brivivio.zalratra.notificationsimpl.domain.model.NotificationsPage
import kotlinx.coroutines.flow.FlowCollector

internal class NotificationPageMapCollector(
    private val downstream: FlowCollector<NotificationsPage>,
    private val viewModel: NotificationListViewModel,
) : FlowCollector<Result<NotificationsPage>> {

    override suspend fun emit(value: Result<NotificationsPage>) {
        // A failed result rethrows here, ending collection before anything is forwarded.
        val page = value.getOrThrow()
        val id = page.notifications.getOrNull(0)?.id

        if (viewModel.newestMessageMarkedAsSeen != id) {
            viewModel.newestMessageMarkedAsSeen = id
            viewModel.markAllAsSeen()
        }
        downstream.emit(page)
    }
}
