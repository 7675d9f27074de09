/*
 * Builds the video hub screen, where the user browses folders and videos and picks one.
 * `VideoHubScreen` resolves `VideoHubViewModel` through Koin, collects its UI and online state,
 * and forwards one-off events to the navigators. It hands plain values and view model callbacks to
 * the stateless `Content`. `Content` draws the top bar, the select button, the offline and
 * private-video banners, and one body chosen by `UiState`. `LoadedContent` owns the
 * pull-to-refresh state and the list scroll state, and asks for more videos when the list nears
 * its end. The preview functions at the end render `Content` with `LoadedStateMocks` states.
 */
package com.brivivio.zalratra.videohubimpl.presentation.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyPaginationErrorCallout
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.videohub.VideoHubArgs
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingErrorMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingNeutralMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.utils.topBorder
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.videohub.R
import com.brivivio.zalratra.videohub.presentation.VideoHubNavigationResult
import com.brivivio.zalratra.videohub.presentation.VideoHubTestIds
import com.brivivio.zalratra.videohubimpl.presentation.components.VideoHubItemRow
import com.brivivio.zalratra.videohubimpl.presentation.components.VideoLoadingRow
import com.brivivio.zalratra.videohubimpl.presentation.model.VideoHubItem
import com.brivivio.zalratra.videohubimpl.presentation.model.VideoHubItem.VideoUi
import com.brivivio.zalratra.videohubimpl.presentation.screens.VideoHubViewModel.SectionState
import com.brivivio.zalratra.videohubimpl.presentation.screens.VideoHubViewModel.UiState
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.ResultBackNavigator

import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@RootNavGraph(start = true)
@Composable
fun VideoHubScreen(
    args: VideoHubArgs?,
    navigator: AnyScreenNavigator<AnyDestination>,
    resultBackNavigator: ResultBackNavigator<VideoHubNavigationResult>,
) {
    // When no args are passed, a default `VideoHubArgs` with two nulls and two empty strings is
    // built, so the view model always gets a non-null argument.
    val resolvedArgs = args ?: VideoHubArgs(null, null, "", "")
    // Chooses the Koin scope for the view model: the global scope when this check holds, otherwise
    // the user-session scope.
    val scope: Scope = if (VideoHubViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // `checkNotNull` throws `IllegalStateException` with this message when no store owner is in
    // composition. Resolving against the owner's `viewModelStore` returns the instance already
    // stored there on recomposition.
    val viewModel =
        checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }.let { storeOwner ->
            val parameters = remember(resolvedArgs) { { parametersOf(resolvedArgs) } }
            resolveViewModel(
                VideoHubViewModel::class,
                storeOwner.viewModelStore,
                extras = defaultExtras(storeOwner),
                scope = scope,
                parameters = parameters,
            )
        }
    // Both flows are collected only while the lifecycle is at least STARTED, so these values
    // freeze while the screen is stopped.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val onlineState by viewModel.onlineState.collectAsStateWithLifecycle()

    // The event flow is the `LaunchedEffect` key, so the collection restarts only if the view
    // model exposes a different flow instance.
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // One-off UI events are only handled while the screen is at least started
    LaunchedEffect(uiEvent) {
        // `repeatOnLifecycle` cancels `collectVideoHubEvents` when the lifecycle drops below
        // STARTED and launches it again when STARTED is reached. Navigation is therefore never
        // triggered from a stopped screen.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectVideoHubEvents(uiEvent, navigator, resultBackNavigator)
        }
    }

    // Every callback except back is routed to the view model. `onItemClick` dispatches on the item
    // type, to `onFolderClick` for folders and `onVideoClick` for videos. Back goes straight to
    // `navigator.navigateUp`.
    Content(
        uiState = uiState,
        onlineState = onlineState,
        screenTitle = viewModel.screenTitle.asString(),
        actionButtonEnabled = viewModel.isActionButtonEnabled,
        onItemClick = { item ->
            when (item) {
                is VideoHubItem.FolderUi -> viewModel.onFolderClick(item)
                is VideoHubItem.VideoUi -> viewModel.onVideoClick(item)
            }
        },
        onBackButtonClick = navigator::navigateUp,
        onCloseButtonClick = viewModel::onCloseButtonClick,
        onPullToRefresh = viewModel::onPullToRefresh,
        onLoadMoreVideos = viewModel::onLoadMoreVideos,
        onRetryButtonClick = viewModel::onRetryButtonClick,
        onSelectVideoClick = viewModel::onSelectVideoClick,
        isFolder = args?.folderId != null,
    )
}

/**
 * Stateless rendering of the whole screen. All data arrives as parameters and every user action
 * leaves through a callback, which lets the previews below call it with mocks and no-op lambdas.
 */
@Suppress("ModifierMissing")
@Composable
fun Content(
    uiState: UiState,
    onlineState: Boolean,
    screenTitle: String,
    actionButtonEnabled: Boolean,
    onItemClick: (VideoHubItem) -> Unit,
    onBackButtonClick: () -> Unit,
    onCloseButtonClick: () -> Unit,
    onPullToRefresh: () -> Unit,
    onLoadMoreVideos: () -> Unit,
    onRetryButtonClick: () -> Unit,
    onSelectVideoClick: () -> Unit,
    isFolder: Boolean = false,
) {
    PctyScaffold(
        modifier = Modifier.testTag(VideoHubTestIds.rootView),
        topBar = {
            PctyTopBar(
                labelContent = {
                    PctyTopBarTextLabel(
                        text = screenTitle,
                    )
                },
                labelAlignment = Alignment.CenterStart,
                startAction = {
                    if (isFolder) {
                        // The back button exists only when `isFolder` is true. It is false when
                        // args are null or have no `folderId`, so the root hub shows only the
                        // close button.
                        PctyTopBarBackButton(onClick = onBackButtonClick)
                    }
                },
                endAction = {
                    PctyTopBarCloseButton(
                        onClick = onCloseButtonClick,
                        modifier = Modifier.testTag(VideoHubTestIds.closeButton),
                    )
                },
            )
        },
        bottomBar = {
            if (uiState is UiState.Loading || uiState is UiState.Loaded && !uiState.isEmptyState) {
                PctyBottomBar {
                    PctyButton(
                        text = stringResource(id = R.string.videohub_screen_video_select),
                        type = PctyButtonType.Common.Primary,
                        width = PctyButtonWidth.Fill,
                        isDisabled = !actionButtonEnabled,
                        isLoading = (uiState as? UiState.Loaded)?.pageState?.isFetchingVideoUrl == true,
                        modifier = Modifier.padding(spacing.space_xl),
                        onClick = onSelectVideoClick,
                    )
                }
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The offline and private-video banners are independent and can both be visible,
            // stacked above the body. Each slides in and out through `AnimatedVisibility`.
            val isOffline = onlineState.not()
            // Can be true only in a loaded state whose `showPrivateVideoBanner` flag is set.
            // Loading and Error never show this banner.
            val isPrivateVideosExist = uiState is UiState.Loaded && uiState.showPrivateVideoBanner

            AnimatedVisibility(visible = isOffline) {
                PctyBanner(
                    leadingIcon = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_wifi_offline_filled),
                    message = stringResource(id = R.string.videohub_screen_wifi_offline_banner),
                    backgroundColor = legacyMessagingErrorMedium,
                    contentColor = legacyTextWhite,
                )
            }

            AnimatedVisibility(visible = isPrivateVideosExist) {
                PrivateVideosExistBanner()
            }

            // Exactly one body is drawn per state: skeleton rows, a full-page error with retry, or
            // the loaded list. The same retry callback serves both the page error and the paging
            // error inside the list.
            when (uiState) {
                is UiState.Loading -> LoadingSkeletonContent()
                is UiState.Error -> ErrorState(onRetryButtonClick = onRetryButtonClick)
                is UiState.Loaded -> LoadedContent(
                    currentState = uiState,
                    onRefresh = onPullToRefresh,
                    onLoadMore = onLoadMoreVideos,
                    onPagingRetry = onRetryButtonClick,
                    onItemClick = onItemClick,
                )
            }
        }
    }
}

@Composable
private fun ColumnScope.PrivateVideosExistBanner() {
    PctyBanner(
        leadingIcon = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_info_filled),
        message = stringResource(R.string.videohub_screen_private_video_banner),
        backgroundColor = legacyMessagingNeutralMedium,
        contentColor = legacyTextWhite,
    )
}

@Composable
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
private fun LoadedContent(
    currentState: UiState.Loaded,
    onRefresh: () -> Unit,
    onPagingRetry: () -> Unit,
    onLoadMore: () -> Unit,
    onItemClick: (VideoHubItem) -> Unit,
) {
    // Both this state and the `PullRefreshIndicator` below read `pageState.isRefreshing`. The
    // spinner keeps spinning until the view model clears that flag.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = currentState.pageState.isRefreshing,
        onRefresh = onRefresh,
    )

    val stickyHeaderTitle = stringResource(id = R.string.videohub_screen_videos_sticky_header_title)
    val folders = currentState.foldersState.data
    val videos = currentState.videosState.data

    val listState = rememberLazyListState()
    // `derivedStateOf` turns scroll updates into a single boolean, so the effect below reacts only
    // when that boolean changes, not on every scroll offset. No key is needed because `listState`
    // is remembered for the life of this composable.
    val hasReachedPagingThreshold by remember { derivedStateOf { listState.hasReachedPaginationThreshold() } }
    // Requests the next page once the list is scrolled close to its end
    LaunchedEffect(hasReachedPagingThreshold) {
        if (hasReachedPagingThreshold) {
            onLoadMore()
        }
    }

    Box(
        modifier = Modifier.pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart,
    ) {
        // An empty loaded state replaces the whole list with the illustration and message. The
        // pull-refresh modifier and indicator stay attached to the `Box` in both branches.
        if (currentState.isEmptyState) {
            EmptyContent()
        } else {
            LazyColumn(
                state = listState,
                modifier = Modifier.background(MaterialTheme.colors.surface).fillMaxSize(),
                contentPadding = PaddingValues(bottom = 88.dp),
            ) {
                // Folder ids and video ids share one `LazyColumn`, and Compose throws when a key
                // is used twice in the same list. Ids must be unique across both sections.
                itemsIndexed(
                    items = folders,
                    key = { _, folder -> folder.id },
                ) { _, folder ->
                    VideoHubItemRow(item = folder, showBorder = true, onClick = onItemClick)
                }

                // The sticky header, the video rows and the paging footer are all gated on this
                // flag. When it is false, no videos are listed even if `videosState` holds some.
                if (currentState.isStickVideoHeaderVisible) {
                    // The header pins to the top while videos scroll under it. It shows
                    // `totalVideoCount` rather than the number of loaded rows, so it can read 120
                    // while only 20 videos are loaded.
                    stickyHeader {
                        PctyListHeader(
                            startText = stickyHeaderTitle,
                            modifier = Modifier.topBorder(
                                width = borders.weight.default,
                                color = legacyDividerColor,
                            ),
                            endText = currentState.pageState.totalVideoCount.toString(),
                        )
                    }
                    itemsIndexed(
                        items = videos,
                        key = { _, video -> video.id },
                    ) { _, video ->
                        VideoHubItemRow(item = video, showBorder = true, onClick = onItemClick)
                    }
                    // The paging footer is appended after the last video row, so the loading row
                    // or error callout appears at the scroll end.
                    videoPaginationState(currentState.videosState, onPagingRetry)
                }
            }
        }

        // The indicator is declared after the list so it draws on top of it, centered at the top
        // of the `Box`.
        PullRefreshIndicator(
            refreshing = currentState.pageState.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * An extension on `LazyListScope`, not a composable. It adds at most one list item: a loading row
 * while the next page loads, a retry callout after a paging failure, and nothing when idle.
 */
@IgnoreByKover
private fun LazyListScope.videoPaginationState(
    videosState: SectionState<VideoUi>,
    onRetryButtonClick: () -> Unit,
) {
    when (videosState.paginationState) {
        SectionState.PagingState.Loading -> item { VideoLoadingRow() }
        SectionState.PagingState.Error -> item {
            PctyPaginationErrorCallout(
                onRetryButtonClick = onRetryButtonClick,
                modifier = Modifier.padding(spacing.space_lg),
            )
        }

        SectionState.PagingState.Idle -> Unit
    }
}

@Composable
private fun LoadingSkeletonContent() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A fixed count of six placeholder rows stands in for the list while the first page loads;
        // it does not depend on how many items will arrive.
        repeat(6) {
            VideoLoadingRow()
        }
    }
}

@Composable
private fun ErrorState(
    onRetryButtonClick: () -> Unit,
) {
    // Full-page error used when the initial load fails. Its retry shares `onRetryButtonClick` with
    // the paging callout.
    PctyErrorPage(
        onRetryButtonClick = onRetryButtonClick,
    )
}

@Composable
private fun EmptyContent() {
    // Fills the available space and stacks a decorative image and a centered message, spaced from
    // the top.
    Column(
        modifier = Modifier.fillMaxSize().padding(spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_3xl, Alignment.Top),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = com.brivivio.zalratra.videohubimpl.R.drawable.img_empty_videohub_state),
            contentDescription = null,
            modifier = Modifier.padding(top = spacing.space_6xl),
        )
        Text(
            text = stringResource(id = R.string.videohub_screen_empty_state),
            color = legacyTextLight,
            textAlign = TextAlign.Center,
            style = legacyBody1Regular,
        )
    }
}

// Previews
@Composable
private fun LoadedContentPreview() {
    // Populated, unselected state with `onlineState` false, so the offline banner shows above the
    // list. The select button is drawn disabled because `actionButtonEnabled` is false.
    LegacyBrivivioTheme {
        Content(
            onCloseButtonClick = {},
            actionButtonEnabled = false,
            onItemClick = {},
            onBackButtonClick = {},
            onPullToRefresh = {},
            onSelectVideoClick = {},
            onLoadMoreVideos = {},
            uiState = LoadedStateMocks.populatedUnselected,
            onRetryButtonClick = {},
            screenTitle = "Videos (${LoadedStateMocks.videoFolders.size})",
            isFolder = false,
            onlineState = false,
        )
    }
}

@Composable
private fun LoadedContentPreviewSelectionDoneFetchingVideoUrlPreview() {
    // State in which a selection was made and the video URL is being fetched. If the mock's
    // `pageState.isFetchingVideoUrl` is true, the select button shows its loading spinner.
    LegacyBrivivioTheme {
        Content(
            onCloseButtonClick = {},
            actionButtonEnabled = false,
            onItemClick = {},
            onBackButtonClick = {},
            onPullToRefresh = {},
            onSelectVideoClick = {},
            onLoadMoreVideos = {},
            uiState = LoadedStateMocks.populatedSelectionDoneFetchingVideoUrl,
            onRetryButtonClick = {},
            screenTitle = "Videos (${LoadedStateMocks.videoFolders.size})",
            isFolder = false,
            onlineState = false,
        )
    }
}

@Composable
private fun LoadedContentOnLoadMoreVideosPreview() {
    // Online, loaded state used to show the list while a further page of videos is loading. The
    // title comes from the screen title string resource.
    LegacyBrivivioTheme {
        Content(
            onCloseButtonClick = {},
            onItemClick = {},
            onLoadMoreVideos = {},
            onBackButtonClick = {},
            onPullToRefresh = {},
            onSelectVideoClick = {},
            uiState = LoadedStateMocks.populatedOnLoadMoreVideos,
            onRetryButtonClick = {},
            screenTitle = stringResource(id = R.string.videohub_screen_title),
            isFolder = false,
            onlineState = true,
            actionButtonEnabled = false,
        )
    }
}

@Composable
private fun LoadedContentOnLoadMoreVideosFailedPreview() {
    // Loaded state whose pagination failed. When the videos section is visible,
    // `videoPaginationState` appends the retry callout after the last video.
    LegacyBrivivioTheme {
        Content(
            onCloseButtonClick = {},
            onItemClick = {},
            onLoadMoreVideos = {},
            onBackButtonClick = {},
            onPullToRefresh = {},
            onSelectVideoClick = {},
            uiState = LoadedStateMocks.populatedOnLoadMoreVideosWithFailure,
            onRetryButtonClick = {},
            screenTitle = stringResource(id = R.string.videohub_screen_title),
            isFolder = false,
            onlineState = true,
            actionButtonEnabled = false,
        )
    }
}

@Composable
private fun LoadingContentPreview() {
    // `LoadedStateMocks.loading` with `isFolder` true, so the back button appears, and offline, so
    // the error banner shows as well.
    LegacyBrivivioTheme {
        Content(
            onCloseButtonClick = {},
            actionButtonEnabled = false,
            onBackButtonClick = {},
            onRetryButtonClick = {},
            onSelectVideoClick = {},
            uiState = LoadedStateMocks.loading,
            onPullToRefresh = {},
            onLoadMoreVideos = {},
            screenTitle = "Videos",
            isFolder = true,
            onlineState = false,
            onItemClick = {},
        )
    }
}

@Composable
private fun EmptyContentPreview() {
    // With `isFolder` true, the back button is drawn. If the mock is a loaded state with
    // `isEmptyState` set, the bottom bar is hidden and only the empty illustration appears.
    LegacyBrivivioTheme {
        Content(
            onCloseButtonClick = {},
            actionButtonEnabled = false,
            onItemClick = {},
            onPullToRefresh = {},
            onBackButtonClick = {},
            onSelectVideoClick = {},
            onLoadMoreVideos = {},
            uiState = LoadedStateMocks.empty,
            onRetryButtonClick = {},
            screenTitle = "Videos",
            isFolder = true,
            onlineState = true,
        )
    }
}

@Composable
private fun ErrorStatePreview() {
    // Error state: the bottom bar condition fails, so only the top bar and the full-page error
    // with its retry button are drawn.
    LegacyBrivivioTheme {
        Content(
            onCloseButtonClick = {},
            actionButtonEnabled = false,
            onItemClick = {},
            onPullToRefresh = {},
            onBackButtonClick = {},
            onSelectVideoClick = {},
            onLoadMoreVideos = {},
            uiState = LoadedStateMocks.error,
            onRetryButtonClick = {},
            isFolder = false,
            screenTitle = stringResource(id = R.string.videohub_screen_title),
            onlineState = true,
        )
    }
}

@Composable
private fun LoadingSkeletonPreview() {
    // Renders whichever body `LoadedStateMocks.loadingSkeleton` selects, online and at the root
    // hub, with no back button.
    LegacyBrivivioTheme {
        Content(
            onCloseButtonClick = {},
            onPullToRefresh = {},
            actionButtonEnabled = false,
            onItemClick = {},
            onBackButtonClick = {},
            onSelectVideoClick = {},
            onLoadMoreVideos = {},
            uiState = LoadedStateMocks.loadingSkeleton,
            onRetryButtonClick = {},
            screenTitle = stringResource(id = R.string.videohub_screen_title),
            isFolder = false,
            onlineState = true,
        )
    }
}
