/*
 * Deletes notifications through the repository's batch delete. The single-id path wraps its id in
 * a one-element list and reuses that batch path.
 */
package com.brivivio.zalratra.notificationsimpl.domain.usecase

import com.brivivio.zalratra.notificationsimpl.domain.repository.NotificationRepository

class DeleteNotificationUseCase(private val notificationRepository: NotificationRepository) {

    suspend fun deleteSingle(notificationId: String): Result<Unit> = deleteMultiple(listOf(notificationId))

    suspend fun deleteMultiple(notificationIds: List<String>): Result<Unit> {
        return notificationRepository.deleteMessages(notificationIds)
    }

}
