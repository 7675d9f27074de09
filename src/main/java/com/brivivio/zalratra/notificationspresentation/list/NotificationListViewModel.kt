/*
 * Drives the notification list screen: it turns a stream of notification pages into one UI state
 * and turns user actions into one-off UI events and use-case calls. Pages from
 * getNotificationsPageUseCase are merged into notificationList by their source. notificationList
 * is then combined with local buffer maps for read, deleted and menu state, so the screen updates
 * at once, before the server answers. Deletion takes two steps: a swipe or menu tap only queues
 * the item and shows an undo snackbar. The server delete runs when the snackbar is dismissed or,
 * for anything still queued, in onDispose, which also marks everything as seen.
 */
package com.brivivio.zalratra.notificationspresentation.list

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.chatdomain.usecases.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.coredata.model.Claim
import com.brivivio.zalratra.coredomain.usecases.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.UniversalLinkParser
import com.brivivio.zalratra.corepresentation.navigation.linkparser.PushLink
import com.brivivio.zalratra.corepresentation.navigation.linkparser.PushLinkConvertor
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.monitoring.startAutoclosingTraces
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.notificationsdomain.model.Notification
import com.brivivio.zalratra.notificationsdomain.model.NotificationsAnalyticsEvent
import com.brivivio.zalratra.notificationsdomain.model.NotificationsPage
import com.brivivio.zalratra.notificationsdomain.usecase.DeleteNotificationUseCase
import com.brivivio.zalratra.notificationsdomain.usecase.GetNotificationCountUseCase
import com.brivivio.zalratra.notificationsdomain.usecase.GetNotificationsPageUseCase
import com.brivivio.zalratra.notificationsdomain.usecase.LoadNotificationsPageUseCase
import com.brivivio.zalratra.notificationsdomain.usecase.MarkNotificationAsReadUseCase
import com.brivivio.zalratra.notificationsdomain.usecase.MarkNotificationsAsSeenUseCase
import com.brivivio.zalratra.notificationsdomain.usecase.ReloadNotificationCountUseCase
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationListUiState
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationListUiState.PagingState
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationListUiState.ScreenState
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationType
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationUi
import com.brivivio.zalratra.notificationspresentation.list.model.mapToNotificationType
import com.brivivio.zalratra.notificationspresentation.list.model.mapToUi
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import timber.log.Timber

class NotificationListViewModel(
    getNotificationsPageUseCase: GetNotificationsPageUseCase,
    getNotificationCountUseCase: GetNotificationCountUseCase,
    getUnreadMessageCountUseCase: GetUnreadMessageCountUseCase,
    private val deleteNotificationUseCase: DeleteNotificationUseCase,
    private val markNotificationAsReadUseCase: MarkNotificationAsReadUseCase,
    private val markNotificationsAsSeenUseCase: MarkNotificationsAsSeenUseCase,
    private val reloadNotificationCountUseCase: ReloadNotificationCountUseCase,
    private val loadNotificationsPageUseCase: LoadNotificationsPageUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
    private val pushLinkConvertor: PushLinkConvertor,
    private val defaultCoroutineScope: CoroutineScope
) : ViewModel(), UserSessionViewModel {

    /**
     * One-off events for the screen, sent through a channel so that each one is handled once
     * rather than replayed like state.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class NavigateTo(val destination: Destination) : UiEvent
        data class ShowSnackBar(val notification: NotificationUi) : UiEvent
        data object ViewSettings : UiEvent
    }

    private var newestMessageMarkedAsSeen: String? = null

    /**
     * Paging cursor written by the initial load, by pull-to-refresh and by each successful
     * next-page load; onScrollToEndOfPage reads it.
     */
    private var nextPageToken: String? = null

    // Notifications removed from the list while their deletion can still be undone
    private val deletedNotificationsBufferMap =
        MutableStateFlow(emptyMap<String, ReadOrDeleted>())

    /**
     * Ids the user marked as read locally; only the keys matter, since every value written is
     * true. Entries leave this map only after a confirmed delete.
     */
    private val markedAsReadNotificationsBufferMap =
        MutableStateFlow(emptyMap<String, Boolean>())

    /**
     * Once true it stays true, so every listed item shows as read whatever the server returns
     * later.
     */
    private val isAllMarkedAsRead = MutableStateFlow(false)

    /**
     * Holds a single id, so at most one item's drop-down menu is open; null means none.
     */
    private val visibleDropDownMenuNotificationId =
        MutableStateFlow<String?>(null)

    /**
     * Emits false at once so that uiState can render before the menu-availability check returns.
     * It then emits that check's result.
     */
    private val isChatEnabled: Flow<Boolean> =
        flow {
            emit(isMenuItemAvailableUseCase.invoke(claim = Claim.Chat))
        }.onStart {
            emit(false)
        }

    /**
     * Before the upstream is collected, onStart starts the trace and loads the first page, storing
     * its token for paging.
     */
    private val incomingNotificationsPage: Flow<NotificationsPage> =
        getNotificationsPageUseCase.invoke()
            .onStart {
                startAutoclosingTraces(
                    PerformanceMonitor,
                    Trace.Notifications
                )

                // A failed first load leaves the token null rather than throwing here.
                nextPageToken =
                    loadNotificationsPageUseCase.invoke()
                        .getOrNull()
            }
            .map { it.getOrThrow() }
            .catch { throwable ->
                Logger.error(
                    "[NotificationListViewModel]::[incomingNotificationsPage]::[${throwable.message}]",
                    LogCategory.General
                )
                // The error state replaces the loading spinner, and any pull-to-refresh indicator
                // is cleared.
                screenState.value = ScreenState.Error
                isRefreshing.value = false
            }
            .onEach {
                // Every page that arrives, including paging and push pages, ends any loading or
                // paging state.
                screenState.value = ScreenState.Loaded
                pagingState.value = PagingState.Idle
            }

    /**
     * Null until the first page arrives; filterNotNull further down keeps that null out of the UI
     * list.
     */
    private val notificationList: MutableStateFlow<List<Notification>?> =
        MutableStateFlow(null)

    private val isRefreshing = MutableStateFlow(false)

    /**
     * Rebuilds the whole UI list whenever the data or any local buffer changes, so optimistic
     * edits show at once without a reload.
     */
    private val notificationUiList =
        combine(
            notificationList,
            deletedNotificationsBufferMap,
            markedAsReadNotificationsBufferMap,
            isAllMarkedAsRead,
            visibleDropDownMenuNotificationId
        ) { notifications, deletedBufferMap, markedAsReadBufferMap, isAllMarkedAsRead, visibleDropDownMenuNotificationId ->
            notifications?.map {
                // An item counts as pending unless it is queued for deletion. Undoing a delete
                // removes the key and makes the item pending again.
                val isPending = it.id !in deletedBufferMap.keys
                // Example: with isAllMarkedAsRead false and the map holding only "7", only the
                // item with id "7" is forced to read.
                val isRead = isAllMarkedAsRead.or(it.id in markedAsReadBufferMap.keys)
                val isDropDownMenuFocused = (visibleDropDownMenuNotificationId == it.id)

                val destinationUrl = it.destinationUrl
                val mobilePushId = it.mobilePushId
                // The destination URL is tried first. If it is absent, or parses to no type, the
                // push id is tried. Unknown applies only when the URL gives nothing and the push
                // id is null. A push-link parse that returns null leaves the type null.
                val destinationType = if (destinationUrl != null) {
                    parseNotificationTypeFromDestinationUrl(destinationUrl = destinationUrl)
                } else {
                    null
                } ?: if (mobilePushId != null) {
                    parseNotificationTypeFromPushLink(
                        mobilePushId = mobilePushId,
                        mobileEntityId = it.mobileEntityId
                    )
                } else {
                    NotificationType.Unknown
                }

                it.mapToUi(
                    isPending = isPending,
                    isRead = isRead,
                    isDropDownMenuFocused = isDropDownMenuFocused,
                    type = destinationType
                )
            }
        }.filterNotNull()
            .onStart {
                // Gives the combined uiState an empty list before the first page arrives.
                emit(emptyList())
            }

    private val screenState: MutableStateFlow<ScreenState> =
        MutableStateFlow(ScreenState.Loading)

    private val pagingState: MutableStateFlow<PagingState> =
        MutableStateFlow(PagingState.Idle)

    /**
     * Adjusts the server count for local buffers that the server may not yet reflect. The starting
     * 0 keeps uiState from waiting on the first count.
     */
    private val unreadNotificationCount =
        combine(
            getNotificationCountUseCase.invoke(),
            deletedNotificationsBufferMap,
            markedAsReadNotificationsBufferMap,
            isAllMarkedAsRead
        ) { count, deletedBufferMap, markedAsReadBufferMap, isAllMarkedAsRead ->
            unreadNotificationCountOf(
                count = count,
                deletedBufferMap = deletedBufferMap,
                markedAsReadBufferMap = markedAsReadBufferMap,
                isAllMarkedAsRead = isAllMarkedAsRead
            )
        }.onStart {
            emit(0)
        }

    /**
     * Property initializers run in declaration order, so this combine must stay below every flow
     * it reads, or it would receive null at construction.
     */
    val uiState: Flow<NotificationListUiState> =
        combine(
            notificationUiList,
            unreadNotificationCount,
            getUnreadMessageCountUseCase.invoke().onStart { emit(0) },
            isChatEnabled,
            isRefreshing,
            screenState,
            pagingState,
            NotificationListUiState::combine
        )

    /**
     * A channel with default capacity, so send suspends until the screen collects the event; that
     * is why every send runs inside launch.
     */
    private val _uiEvent = Channel<UiEvent>()

    val uiEvent =
        _uiEvent.receiveAsFlow()

    /**
     * Collection begins only here, after all properties are initialized; the catch and onEach
     * lambdas above touch flows declared after them.
     */
    init {
        launch {
            trackAnalyticsActionUseCase.invoke(NotificationsAnalyticsEvent.screenPresentation)

            incomingNotificationsPage
                .collect { page ->
                    notificationList.value = createUpdatedNotificationList(
                        incomingPage = page,
                        notificationsLoadedUntilNow = notificationList.value
                    )
                    // Ends a pull-to-refresh once any page is collected.
                    isRefreshing.value = false
                }
        }
    }

    /**
     * The refreshed page is not returned here; it reaches the screen through the init collector,
     * which also clears isRefreshing.
     */
    fun onPullToRefresh() {
        startAutoclosingTraces(
            PerformanceMonitor,
            Trace.Notifications
        )

        trackAnalyticsActionUseCase.invoke(NotificationsAnalyticsEvent.pulledToRefresh)

        launch {
            isRefreshing.value = true

            // A failed reload sets the token to null.
            nextPageToken =
                loadNotificationsPageUseCase.invoke()
                    .getOrNull()
        }
    }

    fun onChatButtonClick() {
        trackAnalyticsActionUseCase.invoke(NotificationsAnalyticsEvent.chatButtonTapped)

        launch {
            _uiEvent.send(UiEvent.NavigateTo(destination = DestinationTo.Chat.ChatList))
        }
    }

    fun onProfileButtonClick() {
        trackAnalyticsActionUseCase.invoke(NotificationsAnalyticsEvent.profileButtonTapped)

        launch {
            _uiEvent.send(UiEvent.NavigateTo(destination = DestinationTo.Home.Profile))
        }
    }

    fun onMarkAllAsReadButtonClick() {
        Timber.d("mark all as read clicked")
        trackAnalyticsActionUseCase.invoke(NotificationsAnalyticsEvent.markAllAsReadButtonTapped)
        // Analytics is tracked at the tap; the separate all-read event is tracked only after the
        // server call succeeds.
        markAllAsRead()
    }

    fun onScrollToEndOfPage() {
        Timber.d("end of page reached")
        // Reads the current token at call time. Two fast scroll events before the first load
        // returns would request the same page twice.
        loadNextPage(pageToken = nextPageToken)
    }

    fun onItemClick(notification: NotificationUi) {
        Timber.d("${notification.getLoggingTag()} clicked")

        // Marking as read is launched before the navigation event is sent, so the read buffer is
        // updated before the screen navigates away.
        launch {
            val destination = notification.getNavigationDestination()
            trackAnalyticsActionUseCase.invoke(
                NotificationsAnalyticsEvent.createNotificationTapped(
                    isRead = notification.isRead,
                    destinationDescription = notification.destinationDescription
                )
            )
            markAsRead(notification = notification)
            _uiEvent.send(UiEvent.NavigateTo(destination = destination))
        }
    }

    private fun parseNotificationTypeFromDestinationUrl(destinationUrl: String): NotificationType? {
        val destination = UniversalLinkParser.parse(uriString = destinationUrl)

        return destination.mapToNotificationType()
    }

    /**
     * Uses the same push-link conversion as navigation, so the list's type label matches where a
     * tap leads.
     */
    private fun parseNotificationTypeFromPushLink(
        mobilePushId: Int,
        mobileEntityId: String?
    ): NotificationType? {
        val destination = getPushLinkDestination(mobilePushId, mobileEntityId)

        return destination.mapToNotificationType()
    }

    /**
     * Order of fallbacks: parsed destination URL, then push link, then the informational detail
     * screen for this id. Example: a notification with no URL and no push id opens
     * InformationalNotificationDetail with its own id.
     */
    private fun NotificationUi.getNavigationDestination(): Destination {
        val destination = destinationUrl
            ?.let { destinationUrl ->
                UniversalLinkParser.parse(uriString = destinationUrl)
            }

        return destination
            ?: pushId?.let { pushId ->
                getPushLinkDestination(pushId, entityId)
            }
            ?: DestinationTo.Notifications.InformationalNotificationDetail(id = id)
    }

    private fun getPushLinkDestination(mobilePushId: Int, mobileEntityId: String?) =
        pushLinkConvertor.parse(
            pushLink = PushLink(
                mobilePushId = mobilePushId,
                mobileEntityId = PushLink.EntityId.fromCombinedId(mobileEntityId),
            )
        )

    fun onOptionsButtonClick(notification: NotificationUi) {
        Timber.d("${notification.getLoggingTag()} options clicked")
        trackAnalyticsActionUseCase.invoke(
            NotificationsAnalyticsEvent.createOptionsButtonTapped(
                isRead = notification.isRead
            )
        )
        // Opening a menu on another item replaces the previous id and closes that item's menu.
        visibleDropDownMenuNotificationId.value = notification.id
    }

    fun onItemSwipe(notification: NotificationUi) {
        Timber.d("${notification.getLoggingTag()} swiped")
        trackAnalyticsActionUseCase.invoke(
            NotificationsAnalyticsEvent.createNotificationSwipedToDelete(
                isRead = notification.isRead
            )
        )
        // Only queues the item; nothing is deleted on the server until the snackbar is dismissed
        // or onDispose runs.
        queueDelete(notification = notification)
    }

    fun onSnackbarUndoClick(notificationId: String) {
        Timber.d("$notificationId snackbar undo clicked")
        undoRemove(notificationId = notificationId)
    }

    fun onSnackbarDismissed(notification: NotificationUi) {
        Timber.d("${notification.getLoggingTag()} snackbar dismissed")
        // Skips the delete if undo already removed the id from the buffer, so an undone item is
        // never deleted when its snackbar closes.
        if (notification.id in deletedNotificationsBufferMap.value) {
            launch {
                delete(notification = notification)
            }
        }
    }

    fun onMarkItemAsReadButtonClick(notification: NotificationUi) {
        Timber.d("${notification.getLoggingTag()} mark as read clicked")
        trackAnalyticsActionUseCase.invoke(
            NotificationsAnalyticsEvent.createMarkAsReadNotificationDropdownMenuItemTapped(
                isRead = notification.isRead
            )
        )
        // The menu is hidden before the read call starts, so the menu state does not wait on the
        // network.
        hideDropDownMenu()
        markAsRead(notification = notification)
    }

    fun onViewItemSettingsButtonClick(notification: NotificationUi) {
        Timber.d("${notification.getLoggingTag()} view settings clicked")
        trackAnalyticsActionUseCase.invoke(
            NotificationsAnalyticsEvent.createViewSettingsNotificationDropdownMenuItemTapped(
                isRead = notification.isRead
            )
        )
        hideDropDownMenu()
        launch {
            _uiEvent.send(UiEvent.ViewSettings)
        }
    }

    fun onDeleteItemButtonClick(notification: NotificationUi) {
        Timber.d("${notification.getLoggingTag()} delete clicked")
        trackAnalyticsActionUseCase.invoke(
            NotificationsAnalyticsEvent.createDeleteNotificationDropdownMenuItemTapped(
                isRead = notification.isRead
            )
        )
        hideDropDownMenu()
        queueDelete(notification = notification)
    }

    fun onDismissItemMenuRequest(notification: NotificationUi) {
        Timber.d("${notification.getLoggingTag()} menu dismissed")
        trackAnalyticsActionUseCase.invoke(
            NotificationsAnalyticsEvent.createNotificationDropdownMenuDismissed(
                isRead = notification.isRead
            )
        )
        hideDropDownMenu()
    }

    private fun hideDropDownMenu() {
        visibleDropDownMenuNotificationId.value = null
    }

    /**
     * Ids with isDeleted false were queued but not yet deleted on the server; they are deleted
     * together here. Ids already marked deleted are skipped, so they are not deleted twice.
     */
    fun onDispose() {
        deletedNotificationsBufferMap.value
            .filterValues { it.isDeleted.not() }
            .keys
            .takeIf { it.isNotEmpty() }
            ?.let { notificationsToBeDeleted ->
                // Runs outside the view model scope so pending deletions survive its cancellation
                defaultCoroutineScope.launch {
                    val result =
                        deleteNotificationUseCase.deleteMultiple(ids = notificationsToBeDeleted.toList())

                    // The count is reloaded only when the batch delete succeeds; a failure is
                    // dropped without retry.
                    if (result.isSuccess) {
                        reloadNotificationCountUseCase.invoke()
                    }
                }
            }

        // Marking as seen is started on leaving the screen through launch, unlike the batch delete
        // above.
        markAllAsSeen()
    }

    /**
     * Merges by page source. Example: loaded [A, B] and incoming [C] give [C] for Reload, [A, B,
     * C] for Paging and [C, A, B] for Push. Nothing is de-duplicated, so an id sent twice would
     * appear twice.
     */
    private fun createUpdatedNotificationList(
        incomingPage: NotificationsPage,
        notificationsLoadedUntilNow: List<Notification>?
    ): List<Notification> = when (incomingPage.source) {
        NotificationsPage.Source.Reload -> incomingPage.notifications

        NotificationsPage.Source.Paging ->
            notificationsLoadedUntilNow.orEmpty().plus(incomingPage.notifications)

        NotificationsPage.Source.Push ->
            incomingPage.notifications.plus(notificationsLoadedUntilNow.orEmpty())
    }

    private fun loadNextPage(pageToken: String?) {
        launch {
            // A failure keeps the current token, so the next call retries the same page.
            loadNotificationsPageUseCase.invoke(pageToken = pageToken)
                .onSuccess { nextPageToken = it }
        }
    }

    /**
     * The buffer is set before the server call, so the item shows as read at once. It stays read
     * locally even if the call fails; only the count reload depends on success.
     */
    private fun markAsRead(notification: NotificationUi) {
        launch {
            markedAsReadNotificationsBufferMap.value += (notification.id to true)
            markNotificationAsReadUseCase.invoke(id = notification.id)
                .onSuccess {
                    reloadNotificationCountUseCase.invoke()
                }
        }
    }

    /**
     * Sets the flag first for immediate UI feedback. A failed call leaves the flag true and skips
     * the analytics event and the count reload.
     */
    private fun markAllAsRead() {
        launch {
            isAllMarkedAsRead.value = true
            val result = markNotificationAsReadUseCase.all()
            if (result.isSuccess) {
                trackAnalyticsActionUseCase.invoke(NotificationsAnalyticsEvent.allNotificationsMarkedAsRead)
                reloadNotificationCountUseCase.invoke()
            }
        }
    }

    /**
     * The trace is cancelled only when an exception is thrown. A failed Result without an
     * exception still completes the trace normally.
     */
    private fun markAllAsSeen() {
        launch {
            val trace = Trace.Notifications.MarkAllMessagesAsSeen
            PerformanceMonitor.startTraces(trace, true)

            try {
                val markAllNotificationsAsSeenResult = markNotificationsAsSeenUseCase.invoke()

                if (markAllNotificationsAsSeenResult.isSuccess) {
                    reloadNotificationCountUseCase.invoke()
                }
            } catch (e: Exception) {
                PerformanceMonitor.cancelTrace(trace)
                // Rethrown after the trace is cancelled, so the trace is not left open and the
                // failure still reaches the coroutine.
                throw e
            }

            PerformanceMonitor.completeTrace(trace)
        }
    }

    private fun queueDelete(notification: NotificationUi) {
        val notificationId = notification.id

        // Records the read state at queue time, so delete can report it later, and sets isDeleted
        // false to mark the server delete as still pending.
        deletedNotificationsBufferMap.value += (notificationId to ReadOrDeleted(notification.isRead, false))
        showNotificationRemovedSnackbar(notification = notification)
    }

    /**
     * Cleans up in stages. After the server delete succeeds, the entry is flagged as deleted, so
     * onDispose will not delete it again. Only after the count reload also succeeds is the item
     * dropped from the list and from both buffers. If the reload fails, the entry stays flagged
     * and the item stays hidden.
     */
    private suspend fun delete(notification: NotificationUi) {
        val notificationId = notification.id

        deleteNotificationUseCase
            .deleteSingle(id = notificationId)
            .onSuccess {
                Timber.d("${notification.getLoggingTag()} deleted")
                trackAnalyticsActionUseCase.invoke(
                    NotificationsAnalyticsEvent.createNotificationDeleted(
                        isRead = notification.isRead
                    )
                )
                // Falls back to false if undo removed the entry while the delete was in flight.
                val isRead = deletedNotificationsBufferMap.value[notification.id]?.isRead == true
                deletedNotificationsBufferMap.value += (notification.id to ReadOrDeleted(isRead, true))
                reloadNotificationCountUseCase.invoke()
                    .onSuccess {
                        // Compare-and-set loop: if the init collector replaces the list between
                        // the read and the write, the filter is retried on the new list, so
                        // neither update is lost.
                        do {
                            val current = notificationList.value
                            val new = current?.filter { it.id != notification.id }
                        } while (notificationList.compareAndSet(current, new).not())
                        deletedNotificationsBufferMap.value -= notification.id
                        markedAsReadNotificationsBufferMap.value -= notification.id
                    }
            }
    }

    private fun showNotificationRemovedSnackbar(notification: NotificationUi) {
        launch {
            _uiEvent.send(UiEvent.ShowSnackBar(notification = notification))
        }
    }

    private fun undoRemove(notificationId: String) {
        // Removing the key brings the item back in the UI list and stops onSnackbarDismissed and
        // onDispose from deleting it.
        deletedNotificationsBufferMap.value -= notificationId
    }

    private fun NotificationUi.getLoggingTag() =
        id
}
