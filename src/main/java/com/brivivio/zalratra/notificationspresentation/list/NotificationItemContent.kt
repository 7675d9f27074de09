/*
 * Draws one notification row inside a lazy list. It uses the row's index to decide whether a
 * divider follows and to build the row's test tag.
 */
package com.brivivio.zalratra.notificationspresentation.list

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.animateItemPlacement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.notificationspresentation.list.item.NotificationListItem
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationListeners
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationUi

private class NotificationItemContent(
    private val scope: LazyItemScope,
    private val index: Int,
    private val notifications: List<NotificationUi>,
    private val listListeners: NotificationListeners.List,
    private val notification: NotificationUi,
) {

    /**
     * Draws a notification item.
     */
    @Composable
    operator fun invoke(visibilityScope: AnimatedVisibilityScope) {
        // A divider shows only when another row follows: with 3 notifications lastIndex is 2, so
        // rows 0 and 1 get one and row 2 does not. with(scope) is needed because
        // animateItemPlacement is only available on LazyItemScope.
        NotificationListItem(
            notification = notification,
            showDivider = index < notifications.lastIndex,
            listeners = listListeners.item,
            modifier =
                with(scope) { Modifier.animateItemPlacement() }
                    .testTag(id = NotificationsTestIds.forNotificationItem(index)),
        )
    }
}
