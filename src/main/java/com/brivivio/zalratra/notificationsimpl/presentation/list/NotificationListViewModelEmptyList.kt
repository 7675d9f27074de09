package com.brivivio.zalratra.notificationsimpl.presentation.list

import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationUi
import kotlinx.coroutines.flow.FlowCollector

// starts the collector with an empty notification list
internal suspend fun FlowCollector<List<NotificationUi>>.emitEmptyNotificationUiList() {
    // Emits a single empty list and nothing else.
    emit(emptyList())
}
