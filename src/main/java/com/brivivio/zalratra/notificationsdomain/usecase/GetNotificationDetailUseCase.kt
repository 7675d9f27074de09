package com.brivivio.zalratra.notificationsdomain.usecase

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.notificationsdata.repository.NotificationRepository
import com.brivivio.zalratra.notificationsdomain.model.Notification
import com.brivivio.zalratra.notificationsdomain.model.mapToDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.Result

/**
 * Use case for retrieving detailed information about a specific notification
 */
class GetNotificationDetailUseCase(
    private val notificationRepository: NotificationRepository
) {

    /**
     * Get a flow of notification details
     *
     * @param messageId The ID of the message to retrieve details for
     * @return [Flow] emitting [Result] containing [Notification] domain object
     */
    operator fun invoke(messageId: String): Flow<Result<Notification>> {
        // Each emission is mapped on its own. On success the DTO becomes the domain model. On
        // failure the error goes through mapToDomainError, so collectors see domain errors instead
        // of raw data-layer exceptions.
        return notificationRepository.getMessageById(messageId)
            .map { result ->
                result.fold(
                    onSuccess = { dto ->
                        // A missing detail becomes a failed Result rather than a crash.
                        runCatching { requireNotNull(dto).mapToDomain() }
                    },
                    onFailure = { error ->
                        Result.failure(error.mapToDomainError())
                    }
                )
            }
    }
}
