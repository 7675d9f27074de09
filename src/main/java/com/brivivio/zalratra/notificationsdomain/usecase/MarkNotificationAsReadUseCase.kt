/*
 * Marks one notification or all of them as read through the repository. A success passes through
 * unchanged, while a failure is replaced by a new failure holding the mapToDomainError form of its
 * exception.
 */
package com.brivivio.zalratra.notificationsdomain.usecase

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.notificationsdata.repository.NotificationRepository

class MarkNotificationAsReadUseCase(
    private val notificationRepository: NotificationRepository,
) {
    suspend fun single(notificationId: String): Result<Unit> {
        return notificationRepository.markMessageAsRead(notificationId).let { result ->
            result.exceptionOrNull()?.let { Result.failure<Unit>(it.mapToDomainError()) } ?: result
        }
    }

    /**
     * Applies the same failure mapping as single, but to the bulk call.
     */
    suspend fun all(): Result<Unit> {
        return notificationRepository.markAllMessagesAsRead().let { result ->
            result.exceptionOrNull()?.let { Result.failure<Unit>(it.mapToDomainError()) } ?: result
        }
    }
}
