package com.brivivio.zalratra.notificationsdomain.usecase

import com.brivivio.zalratra.notificationsdata.repository.NotificationRepository
import kotlin.Result

/**
 * Use case for deleting notifications
 */
class DeleteNotificationUseCase(
    private val notificationRepository: NotificationRepository
) {

    /**
     * Deletes a single notification by ID
     *
     * @param notificationId The ID of the notification to delete
     * @return [Result] indicating success or failure
     */
    suspend fun deleteSingle(notificationId: String): Result<Unit> {
        // A single delete is sent as a one-element list, so single and bulk deletes share one
        // repository call and return the same kind of result.
        return deleteMultiple(listOf(notificationId))
    }

    /**
     * Deletes multiple notifications by their IDs
     *
     * @param notificationIds List of notification IDs to delete
     * @return [Result] indicating success or failure
     */
    suspend fun deleteMultiple(notificationIds: List<String>): Result<Unit> {
        // The repository's result is passed through as is, with no mapToDomainError step as in the
        // read use cases.
        return notificationRepository.deleteMessages(notificationIds)
    }
}
