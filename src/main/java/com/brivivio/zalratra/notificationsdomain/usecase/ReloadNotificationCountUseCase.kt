/*
 * Asks the repository to reload the notification count, passing success through and turning any
 * failure into a new failure that carries the mapToDomainError form of its exception.
 */
package com.brivivio.zalratra.notificationsdomain.usecase

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.notificationsdata.repository.NotificationRepository

class ReloadNotificationCountUseCase(
    private val notificationRepository: NotificationRepository,
) {
    suspend operator fun invoke(): Result<Unit> {
        return notificationRepository.loadMessageCount().let { result ->
            result.exceptionOrNull()?.let { Result.failure<Unit>(it.mapToDomainError()) } ?: result
        }
    }
}
