/*
 * Drives the notification list screen. A flow of notification pages is merged into one list, and
 * local buffers for queued deletions, read marks, the mark-all flag and the open dropdown menu are
 * laid over that list to build the UI items. Those items are combined with counts and the refresh,
 * screen and paging states into one uiState. User actions first change these buffers so the screen
 * updates at once, then call the use cases and reload the notification count. A delete is queued
 * with an undo snackbar and sent to the server only when the snackbar is dismissed or in
 * onDispose.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.obdavia.IsObdaviaOnlyUserUseCase
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getInstant
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.chat.domain.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.UniversalLinkParser
import com.brivivio.zalratra.corepresentation.navigation.linkparser.PushLink
import com.brivivio.zalratra.corepresentation.navigation.linkparser.PushLinkConvertor
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateBadgeVisibleUseCase
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.monitoring.startAutoclosingTraces
import com.brivivio.zalratra.notifications.R
import com.brivivio.zalratra.notifications.domain.usecase.GetNotificationCountUseCase
import com.brivivio.zalratra.notifications.domain.usecase.ReloadNotificationCountUseCase
import com.brivivio.zalratra.notificationsimpl.domain.model.Notification
import com.brivivio.zalratra.notificationsimpl.domain.model.NotificationsAnalyticsEvent
import com.brivivio.zalratra.notificationsimpl.domain.model.NotificationsPage
import com.brivivio.zalratra.notificationsimpl.domain.usecase.DeleteNotificationUseCase
import com.brivivio.zalratra.notificationsimpl.domain.usecase.GetNotificationsPageUseCase
import com.brivivio.zalratra.notificationsimpl.domain.usecase.LoadNotificationsPageUseCase
import com.brivivio.zalratra.notificationsimpl.domain.usecase.MarkNotificationAsReadUseCase
import com.brivivio.zalratra.notificationsimpl.domain.usecase.MarkNotificationsAsSeenUseCase
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationListUiState
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationListUiState.PagingState
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationListUiState.ScreenState
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationType
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationUi
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.mapToNotificationType
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.mapToUi
import com.brivivio.zalratra.session.domain.model.UserType
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Parameters without val are only read while the flows below are built; defaultCoroutineScope is
 * used only by onDispose, and every other coroutine goes through the launch helper.
 */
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
    private val pushLinkConvertor: PushLinkConvertor,
    private val defaultCoroutineScope: CoroutineScope,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    isInAppUpdateBadgeVisibleUseCase: IsInAppUpdateBadgeVisibleUseCase,
    isMenuItemAvailableFlowUseCase: IsMenuItemAvailableFlowUseCase,
    private val isObdaviaOnlyUserUseCase: IsObdaviaOnlyUserUseCase,
    private val timeProvider: TimeProvider,
) : ViewModel(), UserSessionViewModel {
    //region class parameters
    private var newestMessageMarkedAsSeen: String? = null
    /**
     * Token for the next page, set by the initial load, by pull-to-refresh and by each successful
     * page load; while it is null, loadNextPage does nothing, and a failed initial load or refresh
     * leaves it null through getOrNull.
     */
    private var nextPageToken: String? = null
    /**
     * Keyed by notification id; each value holds the item's read state when it was queued and
     * whether the server delete has succeeded. An entry is removed on undo or after a delete and
     * the count reload that follows both succeed.
     */
    private val deletedNotificationsBufferMap = MutableStateFlow<Map<String, ReadOrDeleted>>(mapOf())
    /**
     * Only the keys are checked, each with the value true, and an entry is added before the server
     * call so the item shows as read at once.
     */
    private val markedAsReadNotificationsBufferMap = MutableStateFlow<Map<String, Boolean>>(mapOf())
    /**
     * Once true, every item shows as read and the unread count is 0; nothing in this class sets it
     * back to false.
     */
    private val isAllMarkedAsRead = MutableStateFlow(false)
    /**
     * Id of the one notification whose dropdown menu is open, or null when none is open.
     */
    private val visibleDropDownMenuNotificationId = MutableStateFlow<String?>(null)
    //endregion

    //region exposed properties
    private val incomingNotificationsPage: Flow<NotificationsPage> =
        getNotificationsPageUseCase()
            .onStart {
                // Starts the screen trace when collection begins, which happens in init.
                PerformanceMonitor.startAutoclosingTraces(this@NotificationListViewModel, Trace.Notifications)

                // Triggers the first page load; the page itself arrives through the flow above,
                // and only the next-page token is kept from this result.
                nextPageToken = loadNotificationsPageUseCase()
                    .getOrNull()
            }
            .map { result -> result.getOrThrow() }
            .catch { exception ->
                Logger.error(
                    "[NotificationListViewModel]::[incomingNotificationsPage]::[${exception.message}]",
                    LogCategory.Notifications,
                )

                // Puts the screen into the error state and stops the refresh spinner.
                screenState.value = ScreenState.Error
                isRefreshing.value = false
            }.onEach {
                // Runs for every page, including push and paging pages, and this reset to Idle is
                // what ends the Loading state that loadNextPage sets on success.
                screenState.value = ScreenState.Loaded
                pagingState.value = PagingState.Idle
            }

    /**
     * Null until the first page arrives; the null result in notificationUiList is then dropped by
     * filterNotNull.
     */
    private val notificationList = MutableStateFlow<List<Notification>?>(null)
    /**
     * Set by onPullToRefresh and cleared when any page arrives in init or when the page flow
     * fails.
     */
    private val isRefreshing = MutableStateFlow(false)

    /**
     * Rebuilt whenever the list or any buffer changes. A queued item stays in the list and is only
     * flagged as not visible, so an undo can bring it back without a reload.
     */
    private val notificationUiList: Flow<List<NotificationUi>> = combine(
        notificationList,
        deletedNotificationsBufferMap,
        markedAsReadNotificationsBufferMap,
        isAllMarkedAsRead,
        visibleDropDownMenuNotificationId,
    ) { notifications, deletedNotifications, markedAsReadNotifications, isAllMarkedAsRead, dropDownMenuNotificationId ->
        notifications?.map { notification ->
            val notificationId = notification.id
            // For example, after swiping id "a" the map holds "a", so "a" gets isVisible false
            // until the delete finishes and the item is removed from the list.
            val visibleForIndicator = !deletedNotifications.containsKey(notificationId)
            // A server-read item keeps its own isRead in NotificationUi; this flag only adds the
            // local read marks.
            val seenForDisplay = isAllMarkedAsRead || markedAsReadNotifications.containsKey(notificationId)
            notification.mapToUi(
                isVisible = visibleForIndicator,
                isMarkedAsRead = seenForDisplay,
                isDropDownMenuVisible = dropDownMenuNotificationId == notificationId,
                notificationType = resolveType(notification),
                now = timeProvider.getInstant(),
            )
        }
    }.filterNotNull()
        .onStart { emit(emptyList()) }

    /**
     * Starts in Loading; the page flow moves it to Loaded on each page or to Error on failure.
     */
    private val screenState = MutableStateFlow(ScreenState.Loading)

    /**
     * Set to Loading only in loadNextPage and back to Idle by a page arriving or by a failed page
     * load.
     */
    private val pagingState = MutableStateFlow(PagingState.Idle)

    /**
     * The server unread count minus the unread items that are queued but not yet deleted; the
     * read-marks map is passed only so a change triggers a recompute, and its value is ignored.
     */
    private val unreadNotificationCount: Flow<Int> = combine(
        getNotificationCountUseCase.getNotificationCount(),
        deletedNotificationsBufferMap,
        markedAsReadNotificationsBufferMap,
        isAllMarkedAsRead,
    ) { count, deletedNotifications, _, isAllMarkedAsRead ->
        if (isAllMarkedAsRead) {
            // Mark-all hides every unread count in the UI, whatever the server still reports.
            0
        } else {
            // For example, an unread count of 5 with two unread items and one read item queued
            // gives 5 - 2 = 3; once an entry has isDeleted true it is no longer subtracted.
            count.unread - deletedNotifications.count { !it.value.isRead && !it.value.isDeleted }
        }
    }.onStart { emit(0) }

    /**
     * With eight flows, combine passes an array of values, so each is cast by its position and the
     * order of the flows must match the indices below. The onStart defaults let uiState emit
     * before those sources produce a value, but isInAppUpdateBadgeVisibleUseCase has no default,
     * so nothing is emitted until it emits. notificationCount receives the unread chat message
     * count from values[2].
     */
    @Suppress("UNCHECKED_CAST")
    val uiState: Flow<NotificationListUiState> = combine(
        notificationUiList,
        unreadNotificationCount,
        getUnreadMessageCountUseCase().onStart { emit(0) },
        isMenuItemAvailableFlowUseCase(Claim.Chat).onStart { emit(false) },
        isRefreshing,
        screenState,
        pagingState,
        isInAppUpdateBadgeVisibleUseCase(),
    ) { values ->
        NotificationListUiState(
            notifications = values[0] as List<NotificationUi>,
            unreadNotificationCount = values[1] as Int,
            notificationCount = values[2] as Int,
            isChatEnabled = values[3] as Boolean,
            isRefreshing = values[4] as Boolean,
            screenState = values[5] as ScreenState,
            paginationState = values[6] as PagingState,
            isProfileBadgeVisible = values[7] as Boolean,
        )
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()
    //endregion

    init {
        // Tracks the screen event, then collects pages for the ViewModel's lifetime; starting this
        // collection runs the onStart load above.
        launch {
            trackAnalyticsActionUseCase(NotificationsAnalyticsEvent.screenPresentation)

            incomingNotificationsPage.collect { page: NotificationsPage ->
                notificationList.value = createUpdatedNotificationList(
                    incomingPage = page,
                    notificationsLoadedUntilNow = notificationList.value,
                )
                // Any page arriving ends a pull-to-refresh, because the refresh result comes back
                // through this same collector.
                isRefreshing.value = false
            }
        }
    }

    //region user actions
    fun onPullToRefresh() {
        // Starts the screen trace again so the refresh is measured like the first load.
        PerformanceMonitor.startAutoclosingTraces(this, Trace.Notifications)

        trackAnalyticsActionUseCase(NotificationsAnalyticsEvent.pulledToRefresh)

        launch {
            isRefreshing.value = true

            // Replaces the page token with the one from this reload; the reloaded page and the end
            // of isRefreshing both come through the collector in init.
            nextPageToken = loadNotificationsPageUseCase()
                .getOrNull()
        }
    }

    fun onChatButtonClick() {
        trackAnalyticsActionUseCase(NotificationsAnalyticsEvent.chatButtonTapped)

        launch {
            _uiEvent.send(UiEvent.NavigateTo(DestinationTo.Chat.ChatList))
        }
    }

    fun onProfileButtonClick() {
        trackAnalyticsActionUseCase(NotificationsAnalyticsEvent.profileButtonTapped)

        launch {
            // Reads only the first value of the flow to choose between the two profile
            // destinations.
            val destination = if (isObdaviaOnlyUserUseCase.isObdaviaOnlyUser().first()) {
                DestinationTo.Obdavia.Profile
            } else {
                DestinationTo.Profile.Root
            }

            _uiEvent.send(UiEvent.NavigateTo(destination))
        }
    }

    /**
     * Tracks the tap, then marks every item as read locally and on the server.
     */
    fun onMarkAllAsReadButtonClick() {
        Timber.d("mark all as read clicked")

        trackAnalyticsActionUseCase(NotificationsAnalyticsEvent.markAllAsReadButtonTapped)
        markAllAsRead()
    }

    fun onScrollToEndOfPage() {
        Timber.d("end of page reached")

        // Passes the current token; when it is null, no page is requested.
        loadNextPage(nextPageToken)
    }

    /**
     * The destination is resolved and the analytics event records the item's isRead from before
     * this click. markAsRead starts its own coroutine, so navigation does not wait for the server.
     */
    fun onItemClick(notification: NotificationUi) {
        Timber.d("${notification.getLoggingTag()} clicked")

        launch {
            val destination = getNavigationDestination(notification)

            trackAnalyticsActionUseCase(
                NotificationsAnalyticsEvent.createNotificationTapped(
                    notification.isRead,
                    notification.destinationDescription,
                ),
            )

            markAsRead(notification)

            val session = getUserSessionUseCase()

            // Standard users cannot open onboarding destinations, so they get an error snackbar
            // and a log entry instead; a null session has no Standard user type and navigates
            // normally.
            val isOnboardingStandard =
                session?.userType == UserType.Standard && destination is DestinationTo.Onboarding

            if (!isOnboardingStandard) {
                _uiEvent.send(UiEvent.NavigateTo(destination))
            } else {
                _uiEvent.send(
                    UiEvent.ShowSnackBarError(
                        UiText.StringResource(R.string.notifications_error_cannot_open),
                    ),
                )

                Logger.error(
                    "NotificationListViewModel#onItemClick, cannot open onboarding destination from core",
                    LogCategory.Notifications,
                )
            }
        }
    }

    /**
     * Tries the universal link in destinationUrl first, then the push id with its entity id
     * through the push link convertor, and falls back to Unknown when neither yields a type.
     */
    private fun resolveType(notification: Notification): NotificationType =
        UniversalLinkParser.parse(notification.destinationUrl)
            ?.mapToNotificationType()
            ?: notification.mobilePushId
                ?.let { getPushLinkDestination(it, notification.mobileEntityId) }
                ?.mapToNotificationType()
            ?: NotificationType.Unknown

    /**
     * Uses the same order as resolveType, but parses the URL with isFromNotificationScreen set. An
     * onboarding root with no url, or no destination at all, opens the informational detail for
     * this id; for example, an item with neither a URL nor a push id opens its own detail screen.
     */
    private fun getNavigationDestination(notification: NotificationUi): Destination {
        val requestedDestination = notification.destinationUrl
            ?.let { UniversalLinkParser.parse(it, isFromNotificationScreen = true) }
            ?: notification.pushId?.let { getPushLinkDestination(it, entityId = notification.entityId) }

        return when {
            requestedDestination is DestinationTo.Onboarding.Root && requestedDestination.url == null ->
                DestinationTo.Notifications.InformationalNotificationDetail(notification.id)
            requestedDestination != null -> requestedDestination
            else -> DestinationTo.Notifications.InformationalNotificationDetail(notification.id)
        }
    }

    /**
     * Builds a PushLink from the push id and the entity id and lets the convertor map it; a null
     * result means there is no destination.
     */
    private fun getPushLinkDestination(mobilePushId: Int, entityId: String?): Destination? {
        val entityIdValue = PushLink.EntityId.fromCombinedId(entityId)

        val pushLink = PushLink(mobilePushId, entityIdValue)
        return pushLinkConvertor.parse(pushLink)
    }

    /**
     * Writing a single id means opening another item's menu closes the menu that was open before.
     */
    fun onOptionsButtonClick(notification: NotificationUi) {
        Timber.d("${notification.getLoggingTag()} options clicked")

        trackAnalyticsActionUseCase(
            NotificationsAnalyticsEvent.createOptionsButtonTapped(notification.isRead),
        )

        visibleDropDownMenuNotificationId.value = notification.id
    }

    /**
     * Swiping queues the delete in the same way as the dropdown delete does.
     */
    fun onItemSwipe(notification: NotificationUi) {
        Timber.d("${notification.getLoggingTag()} swiped")

        trackAnalyticsActionUseCase(
            NotificationsAnalyticsEvent.createNotificationSwipedToDelete(
                notification.isRead,
            ),
        )

        queueDelete(notification)
    }

    /**
     * Removing the buffer entry makes the item visible again and keeps it from being deleted
     * later.
     */
    fun onSnackbarUndoClick(notificationId: String) {
        Timber.d("$notificationId snackbar undo clicked")

        undoRemove(notificationId)
    }

    fun onSnackbarDismissed(notification: NotificationUi) {
        Timber.d("${notification.getLoggingTag()} snackbar dismissed")

        // The server delete runs only if the item is still queued, so an undo before dismissal
        // cancels it.
        if (deletedNotificationsBufferMap.value.contains(notification.id)) {
            launch {
                delete(notification)
            }
        }
    }

    fun onMarkItemAsReadButtonClick(notification: NotificationUi) {
        Timber.d("${notification.getLoggingTag()} mark as read clicked")

        trackAnalyticsActionUseCase(
            NotificationsAnalyticsEvent.createMarkAsReadNotificationDropdownMenuItemTapped(
                notification.isRead,
            ),
        )

        // The menu is closed before the read mark is applied.
        hideDropDownMenu()
        markAsRead(notification)
    }

    fun onViewItemSettingsButtonClick(notification: NotificationUi) {
        Timber.d("${notification.getLoggingTag()} view settings clicked")

        trackAnalyticsActionUseCase(
            NotificationsAnalyticsEvent.createViewSettingsNotificationDropdownMenuItemTapped(
                notification.isRead,
            ),
        )

        // The menu is closed before the settings event is sent.
        hideDropDownMenu()

        launch {
            _uiEvent.send(UiEvent.ViewSettings)
        }
    }

    fun onDeleteItemButtonClick(notification: NotificationUi) {
        Timber.d("${notification.getLoggingTag()} delete clicked")

        trackAnalyticsActionUseCase(
            NotificationsAnalyticsEvent.createDeleteNotificationDropdownMenuItemTapped(
                notification.isRead,
            ),
        )

        hideDropDownMenu()
        // The menu is closed, then the item is queued and hidden with an undo snackbar.
        queueDelete(notification)
    }

    fun onDismissItemMenuRequest(notification: NotificationUi) {
        Timber.d("${notification.getLoggingTag()} menu dismissed")

        trackAnalyticsActionUseCase(
            NotificationsAnalyticsEvent.createNotificationDropdownMenuDismissed(
                notification.isRead,
            ),
        )

        hideDropDownMenu()
    }
    /**
     * Clearing the id closes whichever menu is open.
     */
    private fun hideDropDownMenu() {
        visibleDropDownMenuNotificationId.value = null
    }

    /**
     * Sends all remaining queued deletes as one request and then marks everything as seen.
     */
    fun onDispose() {
        // permanently delete notifications whose undo time has expired
        val notificationsToBeDeleted = deletedNotificationsBufferMap.value
            .filterValues { it.isDeleted.not() }
            .keys

        // Skips the request when nothing is queued.
        if (notificationsToBeDeleted.isNotEmpty()) {
            defaultCoroutineScope.launch {
                // Runs on defaultCoroutineScope, and on success only the count is reloaded; the
                // buffers are not cleared here.
                deleteNotificationUseCase.deleteMultiple(notificationsToBeDeleted.toList())
                    .onSuccess {
                        reloadNotificationCountUseCase()
                    }
            }
        }

        // Runs after the batch delete is launched, without waiting for it to finish.
        markAllAsSeen()
    }
    //endregion

    //region additional private methods
    private fun createUpdatedNotificationList(
        incomingPage: NotificationsPage,
        notificationsLoadedUntilNow: List<Notification>?,
    ): List<Notification> = when (incomingPage.source) {
        NotificationsPage.Source.Paging -> notificationsLoadedUntilNow.orEmpty() + incomingPage.notifications
        NotificationsPage.Source.Push -> incomingPage.notifications + notificationsLoadedUntilNow.orEmpty()
        NotificationsPage.Source.Reload -> incomingPage.notifications
    }

    /**
     * The logging tag is just the notification id.
     */
    private fun NotificationUi.getLoggingTag() = id

    private fun loadNextPage(pageToken: String?) {
        launch {
            // Does nothing while a page is already loading or when there is no token.
            if (pagingState.value == PagingState.Loading || pageToken == null) {
                return@launch
            }

            // Success does not reset this state here, because the page flow's onEach sets Idle
            // when the new page arrives.
            pagingState.value = PagingState.Loading

            // A failed load keeps the token and ends Loading, so the next scroll to the end
            // retries the same page.
            loadNotificationsPageUseCase(pageToken = pageToken)
                .onSuccess { nextPageToken = it }
                .onFailure { pagingState.value = PagingState.Idle }
        }
    }

    /**
     * Skips items that are already read on the server or already in the local buffer. The buffer
     * entry is added before the server call, and on success the event is tracked and the count
     * reloaded. On failure nothing more happens.
     */
    private fun markAsRead(notification: NotificationUi) {
        launch {
            val notificationId = notification.id
            val isAlreadyMarkedAsSeen = markedAsReadNotificationsBufferMap.value.contains(notificationId)

            when {
                // this covers the following:
                // user confirmed task in drop down menu
                // user clicked on notification and redirect handler is called
                notification.isRead || isAlreadyMarkedAsSeen -> return@launch
            }

            markedAsReadNotificationsBufferMap.value = markedAsReadNotificationsBufferMap.value +
                (notificationId to true)

            val result = markNotificationAsReadUseCase.single(notification.id)
            when {
                result.isSuccess -> {
                    trackAnalyticsActionUseCase(
                        NotificationsAnalyticsEvent.createNotificationMarkedAsRead(
                            notification.isRead,
                        ),
                    )

                    reloadNotificationCountUseCase()
                }
            }
        }
    }

    /**
     * Sets the flag before the server call so the list and the unread count update at once; on
     * success it tracks the event and reloads the count.
     */
    private fun markAllAsRead() {
        launch {
            isAllMarkedAsRead.value = true

            val result = markNotificationAsReadUseCase.all()

            when {
                result.isSuccess -> {
                    trackAnalyticsActionUseCase(NotificationsAnalyticsEvent.allNotificationsMarkedAsRead)

                    reloadNotificationCountUseCase()
                }
            }
        }
    }

    /**
     * Times the mark-as-seen call with its own trace; the count is reloaded only when the call
     * succeeds.
     */
    private fun markAllAsSeen() {
        launch {
            val trace: Trace = Trace.Notifications.MarkAllMessagesAsSeen
            PerformanceMonitor.startTraces(trace, true, *emptyArray(), parent = null)

            // the trace is cancelled when marking throws, otherwise it is completed
            try {
                // A failed Result does not throw, so it still completes the trace and only skips
                // the count reload.
                markNotificationsAsSeenUseCase()
                    .onSuccess { reloadNotificationCountUseCase() }
            } catch (e: Exception) {
                PerformanceMonitor.cancelTrace(trace)
                throw e
            }
            PerformanceMonitor.completeTrace(trace)
        }
    }

    /**
     * Records the item's current read state with isDeleted false and shows the undo snackbar;
     * queuing the same id again overwrites its entry.
     */
    private fun queueDelete(notification: NotificationUi) {
        deletedNotificationsBufferMap.value =
            deletedNotificationsBufferMap.value + (notification.id to ReadOrDeleted(notification.isRead, false))

        showNotificationRemovedSnackbar(notification)
    }

    /**
     * A failed server delete returns early, so the entry stays in the buffer and the item stays
     * hidden.
     */
    private suspend fun delete(notification: NotificationUi) {
        deleteNotificationUseCase.deleteSingle(notification.id).onFailure { return }

        Timber.d("${notification.getLoggingTag()} deleted")

        trackAnalyticsActionUseCase(
            NotificationsAnalyticsEvent.createNotificationDeleted(notification.isRead),
        )

        // Keeps the read state recorded at queue time, or false when the id is no longer in the
        // buffer.
        val notificationState = deletedNotificationsBufferMap.value[notification.id]

        val isRead = notificationState?.isRead ?: false

        // Setting isDeleted to true stops the unread count from subtracting this item, since the
        // reloaded server count no longer includes it.
        deletedNotificationsBufferMap.value = deletedNotificationsBufferMap.value + (
            notification.id to ReadOrDeleted(isRead, true)
        )

        // The item is removed from the list before its buffer entries, because removing the delete
        // entry first would briefly show it again as visible.
        reloadNotificationCountUseCase()
            .onSuccess {
                notificationList.update { list ->
                    list?.filter { it.id != notification.id }
                }

                deletedNotificationsBufferMap.value = deletedNotificationsBufferMap.value - notification.id
                markedAsReadNotificationsBufferMap.value = markedAsReadNotificationsBufferMap.value - notification.id
            }
    }

    private fun showNotificationRemovedSnackbar(notification: NotificationUi) {
        launch {
            // The snackbar event carries the whole item so that onSnackbarDismissed gets it back
            // for the delete.
            _uiEvent.send(UiEvent.ShowSnackBar(notification))
        }
    }

    private fun undoRemove(notificationId: String) {
        // Removing an id that is not queued leaves the map unchanged.
        deletedNotificationsBufferMap.value = deletedNotificationsBufferMap.value - notificationId
    }
    //endregion

    //region sealed classes, enums,...
    sealed interface UiEvent : PctyUiEvent {
        /**
         * Carries the removed item so the snackbar can offer undo and report its dismissal.
         */
        data class ShowSnackBar(val notification: NotificationUi) : UiEvent

        /**
         * Carries an error message, used when a Standard user taps an onboarding notification.
         */
        data class ShowSnackBarError(val message: UiText) : UiEvent

        /**
         * Sent from the dropdown menu to open notification settings.
         */
        data object ViewSettings : UiEvent
        /**
         * Carries the destination chosen for a tapped item or a header button.
         */
        data class NavigateTo(val destination: Destination) : UiEvent
    }
    //endregion
}
