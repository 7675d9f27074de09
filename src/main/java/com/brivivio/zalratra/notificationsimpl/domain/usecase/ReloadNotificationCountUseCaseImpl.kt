/*
 * Implements ReloadNotificationCountUseCase by asking the repository to reload the message count.
 * The Result holds no count itself, only success or a failure whose throwable has been passed
 * through mapToDomainError.
 */
package com.brivivio.zalratra.notificationsimpl.domain.usecase

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.notifications.domain.usecase.ReloadNotificationCountUseCase
import com.brivivio.zalratra.notificationsimpl.domain.repository.NotificationRepository

internal class ReloadNotificationCountUseCaseImpl(
    private val notificationRepository: NotificationRepository
) : ReloadNotificationCountUseCase {
    override suspend fun invoke(): Result<Unit> {
        val result = notificationRepository.loadMessageCount()
        result.exceptionOrNull()?.let { throwable ->
            return Result.failure(throwable.mapToDomainError())
        }

        return result
    }
}
