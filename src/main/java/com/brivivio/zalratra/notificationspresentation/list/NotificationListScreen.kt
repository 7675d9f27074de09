package com.brivivio.zalratra.notificationspresentation.list

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.backgroundLightGray
import com.brivivio.zalratra.corepresentation.theme.body1Regular
import com.brivivio.zalratra.corepresentation.theme.graphite1300
import com.brivivio.zalratra.corepresentation.theme.mediumGray
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.textLight
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.notificationspresentation.R
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationListUiState
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationListeners
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationUi
import com.ramcosta.composedestinations.annotation.RootNavGraph
import org.koin.androidx.compose.koinViewModel
import org.koin.core.instance.newInstance

private const val PAGING_THRESHOLD_ITEM_COUNT = 6

@RootNavGraph(start = true)
@Composable
fun NotificationListScreen(
    navigator: ScreenNavigator,
    injector: Injector
) {
    // Register a factory for the view model on first use
    if (!injector.koinApp.koin.containsDefinition(NotificationListViewModel::class)) {
        injector.modules(
            module {
                InjectorModuleDefinition(
                    module.factory<NotificationListViewModel> { params ->
                        newInstance(NotificationListViewModel::class, params)
                    }
                )
            }
        )
    }
    val scope = if (NotificationListViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    val viewModel: NotificationListViewModel = koinViewModel(scope = scope)
    val uiState by viewModel.uiState.collectAsState(initial = NotificationListUiState())
    val listListeners = NotificationListeners.List(
        onMarkAllAsReadButtonClick = viewModel::onMarkAllAsReadButtonClick,
        onScrollToEndOfPage = viewModel::onScrollToEndOfPage,
        onPullToRefresh = viewModel::onPullToRefresh,
        itemListeners = NotificationListeners.Item(
            onItemClick = viewModel::onItemClick,
            onItemSwipe = viewModel::onItemSwipe,
            onOptionsButtonClick = viewModel::onOptionsButtonClick,
            menuListeners = NotificationListeners.Menu(
                onMarkAsReadButtonClick = viewModel::onMarkItemAsReadButtonClick,
                onViewSettingsButtonClick = viewModel::onViewItemSettingsButtonClick,
                onDeleteButtonClick = viewModel::onDeleteItemButtonClick,
                onDismissRequest = viewModel::onDismissItemMenuRequest
            )
        )
    )
    val topBarListeners = NotificationListeners.TopBar(
        onProfileButtonClick = viewModel::onProfileButtonClick,
        onChatButtonClick = viewModel::onChatButtonClick,
    )

    LocalSnackbarHostStateProvider {
        UiEventsHandler(
            viewModel = viewModel,
            navigator = navigator
        )
        DisposeEventHandler(viewModel = viewModel)

        NotificationListScreen(
            injector = injector,
            state = uiState,
            notificationCount = uiState.notificationCount,
            listListeners = listListeners,
            topBarListeners = topBarListeners
        )
    }
}

@Composable
private fun DisposeEventHandler(viewModel: NotificationListViewModel) {
    DisposableEffect(viewModel) {
        onDispose {
            viewModel.onDispose()
        }
    }
}

@Composable
private fun UiEventsHandler(
    viewModel: NotificationListViewModel,
    navigator: ScreenNavigator
) {
    val context = LocalContext.current
    val resources = context.resources
    val snackbarState = LocalSnackbarHostState.current
    val uiEvent = viewModel.uiEvent

    LaunchedEffect(uiEvent) {
        val coroutineScope = this
        uiEvent.collect {
            handleUiEvent(
                event = it,
                coroutineScope = coroutineScope,
                resources = resources,
                snackbarHostState = snackbarState,
                navigator = navigator,
                viewModel = viewModel
            )
        }
    }
}

@Composable
private fun NotificationListScreen(
    injector: Injector,
    state: NotificationListUiState,
    notificationCount: Int,
    listListeners: NotificationListeners.List,
    topBarListeners: NotificationListeners.TopBar,
) {
    PctyScaffold(
        modifier = Modifier.testTag(NotificationsTestIds.rootView),
        topBar = {
            val isChatEnabled = state.isChatEnabled == true

            PctyTopBar(
                backgroundColor = graphite1300,
                title = { topBarTitle(isChatEnabled = state.isChatEnabled) },
                content = { topBarNavigation(topBarListeners = topBarListeners) },
                actions = if (isChatEnabled) {
                    { topBarActions(topBarListeners, notificationCount) }
                } else {
                    null
                },
                alignment = if (isChatEnabled) {
                    Alignment.Center
                } else {
                    Alignment.CenterStart
                }
            )
        },
        injector = injector
    ) {
        NotificationListScreenContent(
            state = state,
            list = listListeners
        )
        PctySnackbarHost(
            snackbarHostState = LocalSnackbarHostState.current,
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun NotificationListScreenContent(
    state: NotificationListUiState,
    list: NotificationListeners.List
) {
    val unreadNotificationCount = state.unreadNotificationCount
    val isRefreshing = state.isRefreshing
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { list.onPullToRefresh() }
    )

    Box(modifier = Modifier.pullRefresh(state = pullRefreshState)) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            AnimatedVisibility(visible = unreadNotificationCount >= 0) {
                UnreadNotificationHeader(
                    unreadNotificationCount = unreadNotificationCount,
                    onMarkAllAsReadClick = list.onMarkAllAsReadButtonClick
                )
            }

            AnimatedContent(
                targetState = state.screenState,
                transitionSpec = { notificationListScreenTransition() }
            ) { screenState ->
                when (screenState) {
                    NotificationListUiState.ScreenState.Loading -> {
                        PctyCircularProgressIndicator(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(vertical = dimensionResource(id = CoreR.dimen.dimen_4)),
                        )
                    }

                    NotificationListUiState.ScreenState.Error -> {}
                    NotificationListUiState.ScreenState.Loaded -> {
                        if (state.notifications.isEmpty()) {
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(top = dimensionResource(id = CoreR.dimen.dimen_12)),
                                verticalArrangement = Arrangement.spacedBy(
                                    MaterialTheme.spacing.xl,
                                    Alignment.CenterVertically
                                ),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Image(
                                    painter = painterResource(
                                        id = R.drawable.image_notifications_empty
                                    ),
                                    contentDescription = null,
                                    modifier = Modifier.weight(1f)
                                )
                                Text(
                                    text = stringResource(
                                        id = R.string.notifications_list_empty
                                    ),
                                    style = body1Regular.copy(color = textLight),
                                    modifier = Modifier.weight(1f)
                                )
                            }
                        } else {
                            NotificationList(
                                notifications = state.notifications,
                                pagingState = state.paginationState,
                                listListeners = list
                            )
                        }
                    }

                    else -> {}
                }
            }
        }

        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }

}

@Composable
private fun NotificationList(
    notifications: List<NotificationUi>,
    pagingState: NotificationListUiState.PagingState,
    listListeners: NotificationListeners.List,
) {
    val listState = rememberLazyListState()
    val shouldStartPaginate by remember {
        derivedStateOf {
            listState.hasReachedPaginationThreshold(PAGING_THRESHOLD_ITEM_COUNT)
        }
    }
    LaunchedEffect(shouldStartPaginate) {
        if (shouldStartPaginate && pagingState == NotificationListUiState.PagingState.Idle
        ) listListeners.onScrollToEndOfPage()
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState
    ) {
        itemsIndexed(
            items = notifications,
            key = { _, notification -> notification.id }
        ) { index, notification ->
            notificationListItem(
                notification = notification,
                index = index,
                notifications = notifications,
                listListeners = listListeners
            )
        }

        if (pagingState == NotificationListUiState.PagingState.Loading) {
            item {
                notificationListFooter()
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun UnreadNotificationHeader(
    unreadNotificationCount: Int,
    onMarkAllAsReadClick: () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
                .background(color = backgroundLightGray)
                .padding(horizontal = dimensionResource(id = CoreR.dimen.dimen_4)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val unreadNotificationsLabel = if (unreadNotificationCount > 0) {
                stringResource(
                    id = R.string.notifications_list_unread_messages_label,
                    unreadNotificationCount
                )
            } else {
                stringResource(
                    id = R.string.notifications_list_no_unread_messages_label,
                )
            }

            AnimatedContent(
                targetState = unreadNotificationsLabel,
                transitionSpec = { unreadHeaderTransition() }
            ) {
                unreadHeaderLabel(unreadNotificationsLabel = it)
            }

            AnimatedVisibility(visible = unreadNotificationCount > 0) {
                CompositionLocalProvider(
                    LocalMinimumInteractiveComponentEnforcement provides false
                ) {
                    unreadHeaderAction(onMarkAllAsReadClick = onMarkAllAsReadClick)
                }
            }
        }
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = mediumGray
        )
    }
}

@Preview
@Composable
private fun NotificationListScreenPreview() {
    BrivivioTheme {
        notificationListPreviewContent()
    }
}
