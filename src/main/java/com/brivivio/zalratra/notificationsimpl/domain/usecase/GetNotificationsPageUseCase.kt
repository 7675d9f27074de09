/*
 * Exposes the repository's notification page flow. Successful emissions pass through, and each
 * failed emission is rewrapped with mapToDomainError. Failures travel as Result values, so a
 * failure does not end the flow.
 */
package com.brivivio.zalratra.notificationsimpl.domain.usecase

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.notificationsimpl.domain.model.NotificationsPage
import com.brivivio.zalratra.notificationsimpl.domain.repository.NotificationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetNotificationsPageUseCase(private val notificationRepository: NotificationRepository) {

    operator fun invoke(): Flow<Result<NotificationsPage>> {

        return notificationRepository.getNotificationDetailsPage().map {
            // return@map replaces only this emission; on success, onFailure returns the original
            // Result unchanged.
            it.onFailure { throwable ->
                return@map Result.failure(throwable.mapToDomainError())
            }
        }
    }

}
