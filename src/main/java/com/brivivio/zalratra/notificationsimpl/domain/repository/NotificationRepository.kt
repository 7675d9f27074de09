/*
 * Defines the notification data contract. Suspending load, lookup and mutation calls report their
 * outcome through Result. The notification page and the message count are read as flows. pageToken
 * and the optional messageId arguments default to null.
 */
package com.brivivio.zalratra.notificationsimpl.domain.repository

import com.brivivio.zalratra.notifications.domain.model.NotificationCount
import com.brivivio.zalratra.notificationsimpl.domain.model.Notification
import com.brivivio.zalratra.notificationsimpl.domain.model.NotificationsPage
import kotlinx.coroutines.flow.Flow

interface NotificationRepository {

    /**
     * The success value is a nullable String.
     */
    suspend fun loadNotificationDetailsPage(pageSize: Int, pageToken: String? = null): Result<String?>

    suspend fun loadMessageCount(): Result<Unit>

    fun getNotificationDetailsPage(): Flow<Result<NotificationsPage>>

    fun getMessageCount(): Flow<NotificationCount>

    suspend fun deleteMessages(messageIds: List<String>): Result<Unit>

    suspend fun getMessageById(messageId: String): Result<Notification>

    suspend fun markMessageAsRead(messageId: String): Result<Unit>

    suspend fun markAllMessagesAsRead(messageId: String? = null): Result<Unit>

    suspend fun markAllMessagesAsSeen(messageId: String? = null): Result<Unit>

    suspend fun loadNotificationDetailFromPushSource(): Result<Unit>
}
