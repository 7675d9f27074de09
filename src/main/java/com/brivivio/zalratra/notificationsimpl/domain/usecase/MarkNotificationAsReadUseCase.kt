/*
 * Marks one notification, or all of them, as read through the repository and returns the
 * repository's Result, with any failure converted by mapToDomainError.
 */
package com.brivivio.zalratra.notificationsimpl.domain.usecase

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.notificationsimpl.domain.repository.NotificationRepository

class MarkNotificationAsReadUseCase(
    private val notificationRepository: NotificationRepository
) {
    suspend fun single(notificationId: String): Result<Unit> {
        val result = notificationRepository.markMessageAsRead(notificationId)
        // A success is returned untouched. On failure, the throwable is swapped for its mapped
        // form, so callers get the domain error rather than the repository's own exception.
        result.exceptionOrNull()?.let { throwable ->
            return Result.failure(
                throwable.mapToDomainError()
            )
        }

        return result
    }

    suspend fun all(): Result<Unit> {
        val result = notificationRepository.markAllMessagesAsRead()
        result.exceptionOrNull()?.let { throwable ->
            return Result.failure(
                throwable.mapToDomainError()
            )
        }

        return result
    }
}
