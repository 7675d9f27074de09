package com.brivivio.zalratra.notificationsdomain.usecase

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.notificationsdata.repository.NotificationRepository
import com.brivivio.zalratra.notificationsdomain.model.NotificationsPage
import com.brivivio.zalratra.notificationsdomain.model.mapToDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlin.Result

/**
 * Use case for retrieving a page of notification details
 */
class GetNotificationsPageUseCase(
    private val notificationRepository: NotificationRepository
) {

    /**
     * Get a flow of notification details page
     *
     * @return [Flow] emitting [Result] containing [NotificationsPage] domain object
     */
    operator fun invoke(): Flow<Result<NotificationsPage>> {
        // This takes no page argument, so the repository decides which page is emitted. Each
        // result is mapped as in the detail use case: success becomes the domain model, and
        // failure goes through mapToDomainError.
        return notificationRepository.getNotificationDetailsPage()
            // Null means no page has been loaded yet, so there is nothing to emit.
            .filterNotNull()
            .map { result ->
                result.fold(
                    onSuccess = { dto ->
                        Result.success(dto.mapToDomain())
                    },
                    onFailure = { error ->
                        Result.failure(error.mapToDomainError())
                    }
                )
            }
    }
}
