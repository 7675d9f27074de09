/*
 * Declares a stream of notification counts, where each emission carries both the unread and unseen
 * tallies.
 */
package com.brivivio.zalratra.notifications.domain.usecase

import com.brivivio.zalratra.notifications.domain.model.NotificationCount
import kotlinx.coroutines.flow.Flow

interface GetNotificationCountUseCase {

    fun getNotificationCount(): Flow<NotificationCount>
}
