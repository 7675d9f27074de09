package com.brivivio.zalratra.notificationsimpl.presentation.list

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.ComponentsTestIds
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyProfileTopBarActionIcon
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundLightGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.notificationsimpl.R
import com.brivivio.zalratra.notificationsimpl.domain.model.NotificationsAnalyticsEvent
import com.brivivio.zalratra.notificationsimpl.presentation.destinations.NotificationListScreenDestination
import com.brivivio.zalratra.notificationsimpl.presentation.NotificationsTestIds
import com.brivivio.zalratra.notificationsimpl.presentation.list.item.NotificationListItem
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationListUiState
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationListeners
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationUi
import com.ramcosta.composedestinations.annotation.RootNavGraph
import org.koin.compose.viewmodel.koinViewModel

/**
 * Item count handed to the list's pagination threshold check.
 */
private const val PAGING_THRESHOLD_ITEM_COUNT = 6

@Composable
@RootNavGraph(start = true)
fun NotificationListScreen(navigator: ScreenNavigator) {
    NotificationListScreenContent(
        onNavigateToDestination = { destination ->
            if (destination is Destination) {
                // Passes the current route so the navigator knows which screen the navigation
                // starts from.
                navigator.navigate(
                    destination = destination,
                    options = NavigationOptions(
                        parentRoute = NotificationListScreenDestination.route,
                    ),
                )
            }
        },
        onNavigateToSettings = {
            navigator.navigate(
                destination = DestinationTo.Profile.NotificationPreferences,
                options = NavigationOptions(
                    parentRoute = NotificationListScreenDestination.route,
                ),
            )
        },
        onNavigateRequest = navigator::navigate,
    )
}

@Composable
fun NotificationListScreenContent(
    onNavigateToDestination: (AnyDestination) -> Unit,
    onNavigateToSettings: () -> Unit,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit
) {
    // Global view models are resolved from the global scope, all others from the user session scope
    val scope = if (GlobalViewModel::class.java.isAssignableFrom(NotificationListViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModel = koinViewModel<NotificationListViewModel>(scope = scope)
    // Until the first value arrives the screen renders a default NotificationListUiState.
    // Collection pauses while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle(
        initialValue = NotificationListUiState(),
    )

    // Listener objects are rebuilt on each recomposition. They only wrap view model method
    // references.
    val listListeners = NotificationListeners.List(
        onMarkAllAsReadButtonClick = viewModel::onMarkAllAsReadButtonClick,
        onScrollToEndOfPage = viewModel::onScrollToEndOfPage,
        onPullToRefresh = viewModel::onPullToRefresh,
        item = NotificationListeners.Item(
            onClick = viewModel::onItemClick,
            onSwipe = viewModel::onItemSwipe,
            onOptionsButtonClick = viewModel::onOptionsButtonClick,
            menu = NotificationListeners.Menu(
                onMarkAsReadClick = viewModel::onMarkItemAsReadButtonClick,
                onViewSettingsClick = viewModel::onViewItemSettingsButtonClick,
                onDeleteClick = viewModel::onDeleteItemButtonClick,
                onDismissRequest = viewModel::onDismissItemMenuRequest,
            ),
        )
    )

    val topBarListeners = NotificationListeners.TopBar(
        onChatButtonClick = viewModel::onChatButtonClick,
        onProfileButtonClick = viewModel::onProfileButtonClick
    )

    // Both the event handler and the screen sit inside this provider, so snackbars raised by
    // events land in the host placed at the bottom of the scaffold.
    LocalSnackbarHostStateProvider {
        UiEventsHandler(
            viewModel = viewModel,
            onNavigateToDestination = onNavigateToDestination,
            onNavigateToSettings = onNavigateToSettings,
        )
        DisposeEventHandler(viewModel = viewModel)
        NotificationListScreen(
            uiState = uiState,
            notificationCount = uiState.notificationCount,
            listeners = listListeners,
            bar = topBarListeners,
            onNavigateRequest = onNavigateRequest
        )
    }
}

@Composable
private fun DisposeEventHandler(viewModel: NotificationListViewModel) {
    // Calls onDispose on the view model when this leaves composition or when a different view
    // model instance is passed in.
    DisposableEffect(viewModel) {
        onDispose {
            viewModel.onDispose()
        }
    }
}

@Composable
private fun UiEventsHandler(
    viewModel: NotificationListViewModel,
    onNavigateToDestination: (AnyDestination) -> Unit,
    onNavigateToSettings: () -> Unit,
) {
    val context = LocalContext.current
    val resources = LocalContext.current.resources
    val snackbarHostState = LocalSnackbarHostState.current
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event stream, so collection restarts only if the view model hands out a
    // different stream. repeatOnLifecycle cancels the collecting block when the lifecycle drops
    // below STARTED and starts it again on return, so navigation and snackbars are never triggered
    // while the screen is stopped.
    LaunchedEffect(uiEvent) {
        // Events are only collected while the screen is at least started
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            NotificationListUiEventsCollector(
                source = uiEvent,
                resources = resources,
                snackbarHostState = snackbarHostState,
                context = context,
                onNavigateToDestination = { destination ->
                    if (destination is AnyDestination) onNavigateToDestination(destination)
                },
                onNavigateToSettings = onNavigateToSettings,
                viewModel = viewModel,
            ).collect(this)
        }
    }
}

@Composable
private fun NotificationListScreen(
    uiState: NotificationListUiState,
    notificationCount: Int,
    listeners: NotificationListeners.List,
    bar: NotificationListeners.TopBar,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit
) {
    PctyScaffold(
        modifier = Modifier.testTag(NotificationsTestIds.rootView),
        topBar = {
            PctyTopBar(
                startAction = {
                    PctyAiAssistantButton(
                        launchContext = AiAssistantLaunchContext.Notifications,
                        onNavigateRequest = onNavigateRequest,
                        action = NotificationsAnalyticsEvent.aiAssistantButtonPresentation,
                        secondaryAction = NotificationsAnalyticsEvent.aiAssistantButtonTapped
                    )
                    if (uiState.isChatEnabled == true) {
                        // The badge shows the total notificationCount, not the unread count used
                        // by the header.
                        PctyTopBarActionIconWithNotification(
                            painter = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_chat),
                            onClick = bar.onChatButtonClick,
                            modifier = Modifier.testTag(ComponentsTestIds.chatButton),
                            tint = legacyWhite,
                            count = notificationCount
                        )
                    }
                },
                backgroundColor = legacyGraphite1300,
                labelAlignment = if (uiState.isChatEnabled == true) {
                    Alignment.Center
                } else {
                    Alignment.CenterStart
                },
                labelContent = {
                    if (uiState.isChatEnabled.isNotNull()) {
                        PctyTopBarTextLabel(
                            text = stringResource(
                                id = com.brivivio.zalratra.notifications.R.string.notifications_title,
                            ),
                            color = MaterialTheme.colors.surface,
                        )
                    }
                },
                endAction = {
                    PctyProfileTopBarActionIcon(
                        onClick = bar.onProfileButtonClick,
                        enabled = true,
                        isProfileBadgeVisible = uiState.isProfileBadgeVisible
                    )
                },
            )
        },
    ) {
        NotificationListScreenContent(
            uiState = uiState,
            listeners = listeners,
        )
        PctyLegacySnackbarHost(
            snackbarHostState = LocalSnackbarHostState.current,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun NotificationListScreenContent(
    uiState: NotificationListUiState,
    listeners: NotificationListeners.List,
) {
    val unreadNotificationCount = uiState.unreadNotificationCount
    // The indicator follows uiState.isRefreshing. It only disappears once the view model reports
    // that refreshing has finished, not when the gesture ends.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = uiState.isRefreshing,
        onRefresh = { listeners.onPullToRefresh() },
    )
    Box(
        modifier = Modifier.pullRefresh(state = pullRefreshState)
    ) {
        Column {
            // The header shows for any count of zero or more. A negative count hides it.
            AnimatedVisibility(
                visible = unreadNotificationCount >= 0,
            ) {
                UnreadNotificationHeader(
                    count = unreadNotificationCount,
                    onMarkAllAsReadButtonClick = listeners.onMarkAllAsReadButtonClick,
                )
            }
            AnimatedContent(
                targetState = uiState.screenState,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "NotificationList"
            ) { screenState ->
                when (screenState) {
                    NotificationListUiState.ScreenState.Loading,
                    -> {
                        PctyCircularProgressIndicator(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(vertical = spacing.space_xl),
                        )
                    }

                    // The error state draws nothing in the content area. The unread header and the
                    // pull-refresh indicator stay in place.
                    NotificationListUiState.ScreenState.Error,
                    -> Unit

                    NotificationListUiState.ScreenState.Loaded,
                    -> {
                        val items = uiState.notifications
                        // An empty loaded page shows the placeholder instead of the list, so the
                        // pagination check never runs for it.
                        if (items.isEmpty()) {
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(top = spacing.space_6xl),
                                verticalArrangement = Arrangement.spacedBy(
                                    space = spacing.space_3xl,
                                    alignment = Alignment.CenterVertically
                                ),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.image_notifications_empty),
                                    contentDescription = null,
                                    modifier = Modifier.weight(1F)
                                )
                                Text(
                                    text = stringResource(
                                        id = com.brivivio.zalratra.notifications.R.string.notifications_list_empty,
                                    ),
                                    modifier = Modifier.weight(1F),
                                    style = legacyBody1Regular.copy(
                                        color = legacyTextLight,
                                    ),
                                )
                            }
                        } else {
                            NotificationList(
                                list = items,
                                paginationState = uiState.paginationState,
                                listeners = listeners,
                            )
                        }
                    }
                }

            }
        }

        // Placed after the column inside the Box, so the indicator is drawn on top of the list.
        PullRefreshIndicator(
            refreshing = uiState.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

@Composable
private fun NotificationList(
    list: List<NotificationUi>,
    paginationState: NotificationListUiState.PagingState,
    listeners: NotificationListeners.List,
) {
    val listState = rememberLazyListState()
    // derivedStateOf re-reads the list state on every scroll but only notifies readers when the
    // boolean flips, so scrolling does not recompose this function on every frame.
    val shouldStartPaginate by remember {
        derivedStateOf { listState.hasReachedPaginationThreshold(PAGING_THRESHOLD_ITEM_COUNT) }
    }

    // Runs only when shouldStartPaginate changes. A change of paginationState alone does not
    // re-run it, so one crossing of the threshold asks for at most one page, and only if paging
    // was Idle at that moment.
    LaunchedEffect(shouldStartPaginate) {
        if (shouldStartPaginate && paginationState == NotificationListUiState.PagingState.Idle) {
            listeners.onScrollToEndOfPage()
        }
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
    ) {
        itemsIndexed(
            items = list,
            key = { _, item -> item.id },
        ) { index, item ->
            NotificationListItem(
                notification = item,
                showDivider = index < list.lastIndex,
                itemListeners = listeners.item,
            )
        }

        // The loading row is appended after the last notification, so it appears at the bottom
        // while the next page is being fetched.
        if (paginationState == NotificationListUiState.PagingState.Loading) {
            item {
                PaginationLoadingItem()
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun UnreadNotificationHeader(
    count: Int,
    onMarkAllAsReadButtonClick: () -> Unit,
) {
    Column {
        // IntrinsicSize.Max sizes the row to its tallest child, the label or the button, keeping
        // both vertically centred in the same band.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
                .background(legacyBackgroundLightGray)
                .padding(horizontal = spacing.space_xl),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With a positive count the label is formatted with the number, for example 3 gives
            // the unread label filled with 3. Zero falls back to the no-unread label, and the
            // mark-all button is hidden below.
            val headerText = if (count > 0) {
                stringResource(
                    id = com.brivivio.zalratra.notifications.R.string.notifications_list_unread_messages_label,
                    count,
                )
            } else {
                stringResource(
                    id = com.brivivio.zalratra.notifications.R.string.notifications_list_no_unread_messages_label,
                )
            }
            // Keyed on the final string, so the crossfade runs only when the visible text changes,
            // for example when the count goes from 3 to 2.
            AnimatedContent(
                targetState = headerText,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "UnreadNotificationsHeader"
            ) { text ->
                Text(text = text)
            }

            AnimatedVisibility(
                visible = count > 0,
            ) {
                // Turns off the minimum touch-target size for this button so it does not force the
                // header row taller than its text.
                CompositionLocalProvider(
                    LocalMinimumInteractiveComponentEnforcement provides false
                ) {
                    TextButton(
                        onClick = onMarkAllAsReadButtonClick,
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = MaterialTheme.colors.onSurface,
                        ),
                    ) {
                        Text(
                            text = stringResource(
                                id = com.brivivio.zalratra.notifications.R.string.notifications_list_mark_all_as_read_button,
                            ),
                        )
                    }
                }
            }
        }

        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = legacyMediumGray,
        )
    }
}

@Preview
@Composable
private fun NotificationListScreenPreview() {
    LegacyBrivivioTheme {
        NotificationListScreen(
            uiState = NotificationListUiState(),
            notificationCount = 0,
            listeners = NotificationListeners.List(),
            bar = NotificationListeners.TopBar(),
            onNavigateRequest = {},
        )
    }
}
