/*
 * Loads and caches notification data for the current user and company: an unread-style message
 * count kept in a state flow, and notification detail pages emitted to a replaying shared flow.
 * The count is cleared and reloaded each time the company code changes. Detail pages are loaded on
 * demand as a reload, the next page or a one-item push load, and then emitted to collectors of
 * getNotificationDetailsPage. Message updates go through runRequest, which resolves the session
 * identity key first and returns a failure without calling the API when there is none. Network
 * work is wrapped in apiCall so callers receive a Result.
 */
package com.brivivio.zalratra.notificationsimpl.data.repository

import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.coredata.remote.error.ApiDataErrorResult
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.remote.error.getOrThrow
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.notifications.domain.model.NotificationCount
import com.brivivio.zalratra.notificationsdata.model.MessageCountDto
import com.brivivio.zalratra.notificationsdata.model.NotificationDetailsPage
import com.brivivio.zalratra.notificationsimpl.data.model.UpdateMessageRequestDto
import com.brivivio.zalratra.notificationsimpl.data.model.mapToDomain
import com.brivivio.zalratra.notificationsimpl.data.remote.CommunicationApi
import com.brivivio.zalratra.notificationsimpl.domain.model.Notification
import com.brivivio.zalratra.notificationsimpl.domain.model.NotificationsPage
import com.brivivio.zalratra.notificationsimpl.domain.repository.NotificationRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach

/**
 * Response header whose value is returned as the token for fetching the following page.
 */
private const val NEXT_PAGE_TOKEN_HEADER = "X-Pcty-Next-Page-Token"

@OptIn(ExperimentalCoroutinesApi::class)
internal class NotificationRepositoryImpl(
    private val currentCompanyCodeProvider: CurrentCompanyCodeProvider,
    private val communicationApi: CommunicationApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    defaultCoroutineScope: CoroutineScope,
) : NotificationRepository {

    /**
     * Null means no count is cached yet; getMessageCount hides nulls, so collectors only see
     * loaded counts.
     */
    private val _messageCount = MutableStateFlow<MessageCountDto?>(null)

    /**
     * Emits nothing while no count is cached, for example right after a company switch and before
     * the reload succeeds.
     */
    override fun getMessageCount(): Flow<NotificationCount> =
        _messageCount.mapLatest { messageCountDto -> messageCountDto?.mapToDomain() }.filterNotNull()

    /**
     * replay = 1 hands a new collector the latest page at once. With SUSPEND, emit waits for slow
     * collectors instead of dropping a page.
     */
    private val _notificationDetailsPage = MutableSharedFlow<NotificationDetailsPage>(
        replay = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    init {
        // Clear the cached count whenever the company changes, then reload it for the new company.
        currentCompanyCodeProvider
            .companyCodeFlow
            .distinctUntilChanged()
            .onEach { _messageCount.value = null }
            .filterNotNull()
            .onEach { loadMessageCount() }
            .launchIn(defaultCoroutineScope)
    }

    override fun getNotificationDetailsPage(): Flow<Result<NotificationsPage>> {
        // A page that fails to map becomes a failed Result for that item rather than ending the
        // flow.
        return _notificationDetailsPage.map { result ->
            runCatching { result.mapToDomain() }
        }
    }

    override suspend fun deleteMessages(messageIds: List<String>): Result<Unit> {
        return runRequest { uid ->
            val updateRequest = UpdateMessageRequestDto(
                action = UpdateMessageRequestDto.UpdateMessageActionDto.SetStateToDeleted,
                identityKey = uid,
                messageIds = messageIds,
            )

            communicationApi.updateMessages(updateMessageRequest = updateRequest)
        }
    }

    override suspend fun markMessageAsRead(messageId: String): Result<Unit> {
        return runRequest { uid ->
            val updateRequest = UpdateMessageRequestDto(
                action = UpdateMessageRequestDto.UpdateMessageActionDto.DisplayAsRead,
                identityKey = uid,
                messageIds = listOf(messageId),
            )

            communicationApi.updateMessages(updateMessageRequest = updateRequest)
        }
    }

    /**
     * messageId is passed as firstMessageId and may be null. The request is scoped to the current
     * company code.
     */
    override suspend fun markAllMessagesAsRead(messageId: String?): Result<Unit> {
        return runRequest { uid ->
            communicationApi.markAllMessagesAsRead(
                identityKey = uid,
                referenceCompanyId = currentCompanyCodeProvider.getCompanyCode(),
                firstMessageId = messageId,
            )
        }
    }

    override suspend fun markAllMessagesAsSeen(messageId: String?): Result<Unit> {
        return runRequest { uid ->
            communicationApi.markAllMessagesAsSeen(
                identityKey = uid,
                referenceCompanyId = currentCompanyCodeProvider.getCompanyCode(),
                firstMessageId = messageId,
            )
        }
    }

    override suspend fun loadMessageCount(): Result<Unit> {
        val userSession = getUserSessionUseCase()
        val companyId = currentCompanyCodeProvider.getCompanyCode()

        // Both a missing session and isUserLoggedIn == false end here, before any request is made.
        if (userSession?.isUserLoggedIn != true) {
            return Result.failure(ApiDataErrorResult("UserSession is not logged in"))
        }

        return apiCall {
            val response = communicationApi.getMessageCount(
                identityKey = userSession.identityKey,
                referenceCompanyId = companyId,
            )
            // The cache is updated only after a successful response; on failure it keeps its
            // previous value.
            _messageCount.value = response
        }
    }

    override suspend fun loadNotificationDetailsPage(
        pageSize: Int,
        pageToken: String?,
    ): Result<String?> {
        return apiCall {
            // A null token means the first page and is tagged Reload; any token is tagged Paging.
            val source = if (pageToken == null) {
                NotificationDetailsPage.Source.Reload
            } else {
                NotificationDetailsPage.Source.Paging
            }

            val companyId = currentCompanyCodeProvider.getCompanyCode()

            // The page is emitted to the shared flow before its nextPage token is returned. The
            // caller passes that token back to fetch the following page; null means no further
            // page.
            loadNotificationDetailsPage(
                companyId = companyId,
                currentPageToken = pageToken,
                pageSize = pageSize,
                source = source,
            ).also { detailsPage -> _notificationDetailsPage.emit(detailsPage) }
                .nextPage
        }
    }

    override suspend fun getMessageById(messageId: String): Result<Notification> {
        return apiCall {
            // A missing session is thrown inside apiCall rather than returned as a failure
            // directly.
            val identityKey = getUserSessionUseCase()?.identityKey
                ?: throw ApiDataException(message = "UserSession was null")

            communicationApi.getMessageById(
                identityKey = identityKey,
                messageId = messageId,
            ).mapToDomain()
        }
    }

    override suspend fun loadNotificationDetailFromPushSource(): Result<Unit> {
        return apiCall {
            val companyId = currentCompanyCodeProvider.getCompanyCode()

            // Requests one item with no page token and tags it Push. The page is emitted but no
            // token is returned.
            loadNotificationDetailsPage(
                companyId = companyId,
                currentPageToken = null,
                pageSize = 1,
                source = NotificationDetailsPage.Source.Push,
            ).let { detailsPage -> _notificationDetailsPage.emit(detailsPage) }
        }
    }

    private suspend fun loadNotificationDetailsPage(
        companyId: String?,
        currentPageToken: String?,
        pageSize: Int,
        source: NotificationDetailsPage.Source,
    ): NotificationDetailsPage {
        // The session lookup is traced on its own, with FetchMessages as its parent trace.
        val getUserSessionTrace: Trace = Trace.General.GetUserSession
        PerformanceMonitor.startTraces(
            getUserSessionTrace,
            true,
            parent = Trace.Notifications.FetchMessages,
        )
        // The session trace is cancelled if the session lookup fails and completed otherwise.
        val identityKey = try {
            getUserSessionUseCase()?.identityKey
                ?: throw ApiDataException(message = "UserSession was null")
        } catch (e: Exception) {
            PerformanceMonitor.cancelTrace(getUserSessionTrace)
            throw e
        }
        PerformanceMonitor.completeTrace(getUserSessionTrace)

        // companyId may be null here because it comes straight from getCompanyCode.
        val getAllMessagesResponse = communicationApi.getAllMessages(
            identityKey = identityKey,
            referenceCompanyId = companyId,
            limit = pageSize,
            nextPageToken = currentPageToken,
        )

        // An unsuccessful response throws here, before the header is read, so no page is built or
        // emitted.
        val result = getAllMessagesResponse.getOrThrow()
        // Null when the header is absent, which callers treat as the last page.
        val nextPageToken = getAllMessagesResponse.headers().get(NEXT_PAGE_TOKEN_HEADER)

        return NotificationDetailsPage(
            currentPage = currentPageToken,
            nextPage = nextPageToken,
            source = source,
            notificationsDetails = result,
        )
    }

    /**
     * The identity key is resolved once and then handed to request as uid. Only the request itself
     * runs inside apiCall.
     */
    private suspend fun runRequest(request: suspend (uid: String) -> Unit): Result<Unit> {
        val userIdentityKey = getUserSessionUseCase()?.identityKey
        return if (userIdentityKey != null) {
            apiCall {
                request(userIdentityKey)
            }
        } else {
            Result.failure(ApiDataErrorResult("UserSession was null"))
        }
    }
}
