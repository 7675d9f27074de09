package com.brivivio.zalratra.notificationsdomain.usecase

import com.brivivio.zalratra.notificationsdata.repository.NotificationRepository
import com.brivivio.zalratra.notificationsdomain.model.NotificationCount
import com.brivivio.zalratra.notificationsdomain.model.mapToDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Use case for retrieving the notification count summary
 */
class GetNotificationCountUseCase(
    private val notificationRepository: NotificationRepository
) {

    /**
     * Get a flow of notification count
     *
     * @return [Flow] emitting [NotificationCount] domain object or null
     */
    operator fun invoke(): Flow<NotificationCount?> {
        // The mapping runs on every emission. A null count from the repository stays null, so
        // callers must handle the absent case.
        return notificationRepository.getMessageCount()
            .map { dto -> dto?.mapToDomain() }
    }
}
