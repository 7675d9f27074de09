package com.brivivio.zalratra.notificationsimpl.presentation

import com.brivivio.zalratra.corepresentation.utils.NativeTestId

/**
 * Test tags for the notifications inbox. Item tags carry the item's position in the list.
 */
internal object NotificationsTestIds {
    val rootView = NativeTestId.Tag("notifications.root")

    fun forNotificationItem(index: Int) = NativeTestId.Tag("notifications.list.item_$index")
}
