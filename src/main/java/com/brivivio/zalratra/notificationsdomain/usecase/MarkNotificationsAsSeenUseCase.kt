/*
 * Marks all notifications as seen through the repository, passing success through and wrapping any
 * failure's exception, after mapToDomainError, in a new failure Result.
 */
package com.brivivio.zalratra.notificationsdomain.usecase

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.notificationsdata.repository.NotificationRepository

class MarkNotificationsAsSeenUseCase(
    private val notificationRepository: NotificationRepository,
) {
    suspend operator fun invoke(): Result<Unit> {
        return notificationRepository.markAllMessagesAsSeen().let { result ->
            result.exceptionOrNull()?.let { Result.failure<Unit>(it.mapToDomainError()) } ?: result
        }
    }
}
