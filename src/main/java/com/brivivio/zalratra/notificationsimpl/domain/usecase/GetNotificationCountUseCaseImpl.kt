/*
 * Implements the public notification-count use case by returning the repository's count flow
 * unchanged. Collectors see exactly what the repository emits. Nothing here maps values or handles
 * errors.
 */
package com.brivivio.zalratra.notificationsimpl.domain.usecase

import com.brivivio.zalratra.notifications.domain.model.NotificationCount
import com.brivivio.zalratra.notifications.domain.usecase.GetNotificationCountUseCase
import com.brivivio.zalratra.notificationsimpl.domain.repository.NotificationRepository
import kotlinx.coroutines.flow.Flow

internal class GetNotificationCountUseCaseImpl(
    private val notificationRepository: NotificationRepository
) : GetNotificationCountUseCase {

    override fun getNotificationCount(): Flow<NotificationCount> {
        return notificationRepository.getMessageCount()
    }
}
