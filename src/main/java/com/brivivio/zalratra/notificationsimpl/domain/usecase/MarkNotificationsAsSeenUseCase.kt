/*
 * Asks the repository to mark all notifications as seen and returns its Result. Success passes
 * through as is, and any failure's throwable is replaced by the output of mapToDomainError.
 */
package com.brivivio.zalratra.notificationsimpl.domain.usecase

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.notificationsimpl.domain.repository.NotificationRepository

class MarkNotificationsAsSeenUseCase(
    private val notificationRepository: NotificationRepository
) {
    suspend operator fun invoke(): Result<Unit> {
        val result = notificationRepository.markAllMessagesAsSeen()
        result.exceptionOrNull()?.let { throwable ->
            return Result.failure(throwable.mapToDomainError())
        }

        return result
    }
}
