/*
 * Supplies a list item key from the notification's id, whatever its index.
 */
package com.brivivio.zalratra.notificationspresentation.list

import com.brivivio.zalratra.notificationspresentation.list.model.NotificationUi

private object NotificationIdKey : Function2<Int, NotificationUi, Any> {

    override fun invoke(index: Int, item: NotificationUi): Any = item.id
}
