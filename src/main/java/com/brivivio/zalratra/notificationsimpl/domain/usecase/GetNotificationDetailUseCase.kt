/*
 * Fetches one notification by id. A success is returned as is, and any failure is converted
 * through mapToDomainError.
 */
package com.brivivio.zalratra.notificationsimpl.domain.usecase

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.notificationsimpl.domain.model.Notification
import com.brivivio.zalratra.notificationsimpl.domain.repository.NotificationRepository

class GetNotificationDetailUseCase(private val notificationRepository: NotificationRepository) {

    suspend operator fun invoke(messageId: String): Result<Notification> {
        return notificationRepository.getMessageById(messageId).onFailure {
            // This non-local return leaves invoke with the mapped failure, so the raw failure
            // Result is never returned.
            return Result.failure(it.mapToDomainError())
        }
    }

}
