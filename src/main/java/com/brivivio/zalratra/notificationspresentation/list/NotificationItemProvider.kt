/*
 * Draws the notification at a lazy-list index, wrapping its row in a vertical expand and shrink
 * animation driven by the item's isVisible flag. The row itself comes from
 * NotificationItemContent, built from the item and the full notifications list.
 */
package com.brivivio.zalratra.notificationspresentation.list

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.notificationspresentation.list.model.NotificationListeners
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationUi

private class NotificationItemProvider(
    private val items: List<NotificationUi>,
    private val notifications: List<NotificationUi>,
    private val listListeners: NotificationListeners.List,
) {

    /**
     * Draws a notification item.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Throws if index is outside items.
        val item = items[index]
        val content = NotificationItemContent(
            scope = scope,
            index = index,
            notifications = notifications,
            listListeners = listListeners,
            notification = item,
        )

        // When isVisible turns false the row shrinks vertically before it leaves the layout; when
        // it turns true the row expands.
        AnimatedVisibility(
            visible = item.isVisible,
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) {
            // Hands the AnimatedVisibilityScope on to the row.
            content(this)
        }
    }
}
