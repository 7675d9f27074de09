/*
 * Declares the notification data operations: suspend calls that load or change messages on the
 * server and return a Result, plus flows that expose the latest loaded page, unread and unseen
 * counts, and single messages. The load calls publish into the flows that the get calls return.
 */
package com.brivivio.zalratra.notificationsdata.repository

import com.brivivio.zalratra.notificationsdata.model.MessageCountDto
import com.brivivio.zalratra.notificationsdata.model.NotificationDetailDto
import com.brivivio.zalratra.notificationsdata.model.NotificationDetailsPage
import kotlinx.coroutines.flow.Flow

interface NotificationRepository {
    /**
     * Returns the next page token for the following call. Passing no token asks for the first
     * page.
     */
    suspend fun loadNotificationDetailsPage(pageSize: Int, pageToken: String? = null): Result<String?>
    suspend fun loadNotificationDetailFromPushSource(): Result<Unit>
    suspend fun markMessageAsRead(messageId: String): Result<Unit>
    suspend fun markAllMessagesAsRead(messageId: String? = null): Result<Unit>
    suspend fun markAllMessagesAsSeen(messageId: String? = null): Result<Unit>
    suspend fun loadMessageCount(): Result<Unit>

    suspend fun deleteMessages(messageIds: List<String>): Result<Unit>

    fun getNotificationDetailsPage(): Flow<Result<NotificationDetailsPage>?>
    fun getMessageCount(): Flow<MessageCountDto?>

    fun getMessageById(messageId: String): Flow<Result<NotificationDetailDto?>>
}
