/*
 * Implements the notification repository on top of a Retrofit communication API, keyed by the
 * identity key of the current user session. Write calls go through runRequest, which resolves the
 * session first and turns non-success responses into failures. Page loads publish into a replayed
 * shared flow and count loads write into a state flow, so collectors see the latest value. Every
 * user change clears the count and reloads it in the injected global scope. Page fetches also
 * record performance traces around the session lookup.
 */
package com.brivivio.zalratra.notificationsdata.repository

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.api.ApiProvider
import com.brivivio.zalratra.coredata.remote.error.ApiDataErrorResult
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.remote.error.getOrThrow
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.repository.asResultFlow
import com.brivivio.zalratra.coredata.repository.resultFlow
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.notificationsdata.api.CommunicationApi
import com.brivivio.zalratra.notificationsdata.model.MessageCountDto
import com.brivivio.zalratra.notificationsdata.model.NotificationDetailDto
import com.brivivio.zalratra.notificationsdata.model.NotificationDetailsPage
import com.brivivio.zalratra.notificationsdata.model.UpdateMessageRequestDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import retrofit2.Response

private const val NEXT_PAGE_TOKEN_HEADER = "X-Pcty-Next-Page-Token"

class NotificationRepositoryImpl(injector: Injector) : NotificationRepository {

    /**
     * The API client is created from the Retrofit instance of the global ApiProvider.
     */
    private val communicationApi =
        with(injector) { globalScope.get<ApiProvider>().retrofit }.create(CommunicationApi::class.java)
    private val userSessionRepository: UserSessionRepository = injector.globalScope.get()
    private val defaultCoroutineScope: CoroutineScope = injector.globalScope.get()

    /**
     * A null value means no count is loaded yet, or it was cleared after a user change.
     */
    private val _messageCount = MutableStateFlow<MessageCountDto?>(value = null)
    private val messageCount: StateFlow<MessageCountDto?> = _messageCount

    override fun getMessageCount(): Flow<MessageCountDto?> = messageCount

    /**
     * With replay 1, each new collector gets the most recent page at once. With SUSPEND, emit
     * waits for slow collectors rather than dropping pages.
     */
    private val _notificationDetailsPage =
        MutableSharedFlow<NotificationDetailsPage>(replay = 1, onBufferOverflow = BufferOverflow.SUSPEND)

    override fun getNotificationDetailsPage(): Flow<Result<NotificationDetailsPage>?> =
        _notificationDetailsPage.asResultFlow()

    /**
     * Runs for the life of the default scope. The loadMessageCount result is ignored, so a
     * logged-out user leaves the count null.
     */
    init {
        userSessionRepository.getUserChangedFlow().onEach {
            _messageCount.value = null
            loadMessageCount()
        }.launchIn(defaultCoroutineScope)
    }

    /**
     * With no session, it fails without any network call. Retrofit's isSuccessful covers only 2xx
     * codes. Any other code throws inside apiCall with the error body text, or an empty message
     * when there is no body.
     */
    private suspend fun runRequest(request: suspend (String) -> Response<Unit>): Result<Unit> {
        val identityKey = userSessionRepository.getUserSession()?.identityKey
            ?: return Result.failure(ApiDataErrorResult("UserSession was null"))
        return apiCall {
            val response = request(identityKey)
            if (!response.isSuccessful) {
                throw ApiDataException(message = response.errorBody()?.string().orEmpty())
            }
        }
    }

    /**
     * All ids go in one request that sets their state to deleted.
     */
    override suspend fun deleteMessages(messageIds: List<String>): Result<Unit> =
        runRequest { identityKey ->
            communicationApi.updateMessages(
                UpdateMessageRequestDto(
                    action = UpdateMessageRequestDto.UpdateMessageAction.SetStateToDeleted,
                    identityKey = identityKey,
                    messageIds = messageIds
                )
            )
        }

    /**
     * Uses the same update endpoint as delete, with a one-element id list.
     */
    override suspend fun markMessageAsRead(messageId: String): Result<Unit> =
        runRequest { identityKey ->
            communicationApi.updateMessages(
                UpdateMessageRequestDto(
                    action = UpdateMessageRequestDto.UpdateMessageAction.DisplayAsRead,
                    identityKey = identityKey,
                    messageIds = listOf(messageId)
                )
            )
        }

    override suspend fun markAllMessagesAsRead(messageId: String?): Result<Unit> =
        runRequest { identityKey ->
            communicationApi.markAllMessagesAsRead(identityKey, messageId)
        }

    override suspend fun markAllMessagesAsSeen(messageId: String?): Result<Unit> =
        runRequest { identityKey ->
            communicationApi.markAllMessagesAsSeen(identityKey, messageId)
        }

    /**
     * Asks for a count only when the session reports a logged-in user. The state flow is assigned
     * inside apiCall, so a failed call leaves the previous count in place.
     */
    override suspend fun loadMessageCount(): Result<Unit> {
        val userSession = userSessionRepository.getUserSession()
        return if (userSession?.isUserLoggedIn == true) {
            apiCall { _messageCount.value = communicationApi.getMessageCount(userSession.identityKey) }
        } else Result.failure(ApiDataErrorResult("UserSession is not logged in"))
    }

    /**
     * The source is chosen from the token. A first call with null is tagged Reload. If the reply
     * header carries the token "abc", the next call with "abc" is tagged Paging. The page is
     * emitted before its next token is returned, and a missing header returns null.
     */
    override suspend fun loadNotificationDetailsPage(
        pageSize: Int,
        pageToken: String?
    ): Result<String?> = apiCall {
        val source = if (pageToken == null) NotificationDetailsPage.Source.Reload
        else NotificationDetailsPage.Source.Paging

        val page = loadNotificationDetailsPage(pageToken, pageSize, source)
        _notificationDetailsPage.emit(page)
        page.nextPage
    }

    /**
     * The session check runs inside the flow block, so a missing session is reported through the
     * flow rather than thrown to the caller.
     */
    override fun getMessageById(messageId: String): Flow<Result<NotificationDetailDto?>> =
        resultFlow {
            val userSession = userSessionRepository.getUserSession()
            val identityKey = userSession?.identityKey
                ?: throw ApiDataException(message = "UserSession was null")

            communicationApi.getMessageById(identityKey, messageId).getOrThrow()
        }

    /**
     * Fetches only the newest message, as a first page of size 1, and tags it Push so consumers
     * can tell it from a reload. No page token is returned.
     */
    override suspend fun loadNotificationDetailFromPushSource(): Result<Unit> = apiCall {
        val response = loadNotificationDetailsPage(
            currentPageToken = null,
            pageSize = 1,
            source = NotificationDetailsPage.Source.Push
        )
        _notificationDetailsPage.emit(response)
    }

    /**
     * The session trace is cancelled and the error rethrown if the lookup fails. It is completed
     * only once an identity key is found.
     */
    private suspend fun loadNotificationDetailsPage(
        currentPageToken: String?,
        pageSize: Int,
        source: NotificationDetailsPage.Source
    ): NotificationDetailsPage {
        val userSessionTrace: Trace = Trace.General.GetUserSession
        // The messages fetch trace is started as a child of the session trace
        PerformanceMonitor.startTraces(userSessionTrace, true)
        PerformanceMonitor.startTraces(Trace.Notifications.FetchMessages, true, parent = userSessionTrace)
        val identityKey = try {
            val userSession = userSessionRepository.getUserSession()
            userSession?.identityKey
                ?: throw ApiDataException(message = "UserSession was null")
        } catch (e: Exception) {
            PerformanceMonitor.cancelTrace(userSessionTrace)
            throw e
        }
        PerformanceMonitor.completeTrace(userSessionTrace)

        val response = communicationApi.getAllMessages(
            identityKey = identityKey,
            limit = pageSize,
            nextPageToken = currentPageToken
        )

        val messages = response.getOrThrow()
        // Retrofit's header lookup returns null when the next-page header is absent, which marks
        // the last page.
        val nextPageToken = response.headers()["X-Pcty-Next-Page-Token"]
        return NotificationDetailsPage(
            currentPage = currentPageToken,
            nextPage = nextPageToken,
            source = source,
            notificationsDetails = messages
        )
    }

}
