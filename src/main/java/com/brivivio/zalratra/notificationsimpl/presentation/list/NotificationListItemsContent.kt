/*
 * Renders one lazy list row per index. It looks up the notification in items, wraps it in a
 * vertical expand and shrink visibility driven by its isVisible flag, and hands it to
 * NotificationListItem with a placement-animated, test-tagged modifier and the item listeners. Two
 * lists are held because the divider decision below is measured against notifications, not items.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.notificationsimpl.presentation.NotificationsTestIds
import com.brivivio.zalratra.notificationsimpl.presentation.list.item.NotificationListItem
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationListeners
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationUi

internal class NotificationListItemsContent(
    private val items: List<NotificationUi>,
    private val notifications: List<NotificationUi>,
    private val listListeners: NotificationListeners.List,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val ui = items[index]
        AnimatedVisibility(
            visible = ui.isVisible,
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) {
            // Only placement is animated; items do not fade in or out
            val modifier = with(scope) { Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null) }
                .testTag(NotificationsTestIds.forNotificationItem(index))
            // The second argument is true for every index before notifications.lastIndex; with
            // three notifications, indices 0 and 1 pass true and index 2 passes false.
            NotificationListItem(
                ui,
                index < notifications.lastIndex,
                listListeners.item,
                modifier,
            )
        }
    }
}
