/*
 * Supplies the notification list as one empty list, then completes.
 */
package com.brivivio.zalratra.notificationspresentation.list

import com.brivivio.zalratra.notificationspresentation.list.model.NotificationUi
import kotlinx.coroutines.flow.flow

internal val notificationUiListFlow = flow<List<NotificationUi>> {
    emit(emptyList())
}
