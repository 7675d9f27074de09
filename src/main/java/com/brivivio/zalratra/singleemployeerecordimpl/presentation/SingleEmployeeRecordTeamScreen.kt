/*
 * Renders the team list screen. The entry composable resolves the view model from a Koin scope,
 * collects its UI state and one-off events, and passes the state plus bound view-model callbacks
 * to Content. Content switches between a shimmering list, an error view with retry, and the loaded
 * list. The loaded list calls back into the view model from layout: once shimmer ends it reports
 * whether the list overflows the viewport, so search can be shown, and each time the paging
 * threshold is crossed it asks for more items. Pagination status is drawn as a trailing list row,
 * and previews render each state from one shared sample.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.extensions.getInitials
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.zest.components.error.PctyErrorContent
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.inputs.search.PctyInputSearch
import com.brivivio.zalratra.designsystem.zest.components.inputs.search.PctyInputSearchType
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctyCriticalContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.designsystem.zest.modifier.LocalShimmerState
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.singleemployeerecord.R
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordTeamViewModel.UiState
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordTeamViewModel.UiState.Loaded
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordTeamViewModel.UiState.Loaded.MyTeamMemberUiState
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordTeamViewModel.PaginationState
import com.ramcosta.composedestinations.annotation.RootNavGraph
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Navigation start destination. It wires the view model, event collection and callbacks to the
 * stateless Content, which holds all rendering so previews can drive it without a view model.
 */
@RootNavGraph(start = true)
@Composable
internal fun SingleEmployeeRecordTeamScreen(
    navigator: ScreenNavigator,
) {
    // Picks the Koin scope the view model is resolved from: the global scope when this check
    // passes, otherwise the user session scope.
    val viewModelScope = if (SingleEmployeeRecordTeamViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails fast with an IllegalStateException carrying this message when composed without a
    // ViewModelStoreOwner, since the view model must be stored in one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolving against the owner's ViewModelStore returns the same instance across recompositions
    // and configuration changes, rather than building a new view model each time.
    val viewModel = resolveViewModel(
        vmClass = SingleEmployeeRecordTeamViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = viewModelScope,
    )
    // State is collected only while the lifecycle is at least STARTED. The delegate recomposes
    // this function whenever a new UiState is emitted.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Events are only collected while the screen is at least started
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow instance, so collection restarts only if the view model exposes a
    // different flow, not on every recomposition.
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels the block when the lifecycle drops below STARTED and
        // relaunches it on return. This suspends until the lifecycle is destroyed, so the effect
        // stays alive for the screen's lifetime.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            observeEvents(this, uiEvent, navigator)
        }
    }

    // Each callback is wrapped in remember keyed on its receiver. A bound function reference is a
    // new object on every recomposition, and without remember the new references would count as
    // changed parameters for Content.
    Content(
        uiState = state,
        onNavigateBack = remember(navigator) { navigator::navigateUp },
        onLoadMoreItems = remember(viewModel) { viewModel::onLoadMoreItems },
        onRetryButtonClick = remember(viewModel) { viewModel::onRetryButtonClick },
        showSearch = remember(viewModel) { viewModel::showSearch },
        onSearchQuery = remember(viewModel) { viewModel::onSearchQuery },
        onViewPersonRecordClick = remember(viewModel) { viewModel::onViewPersonRecordClick },
        onGiveRecognitionClick = remember(viewModel) { viewModel::onGiveRecognitionClick },
    )
}

/**
 * Stateless screen body. It picks one of three views from the UiState subtype, and every user
 * action leaves only through the callback parameters.
 */
@Composable
internal fun Content(
    uiState: SingleEmployeeRecordTeamViewModel.UiState,
    onNavigateBack: () -> Unit,
    onLoadMoreItems: () -> Unit,
    onRetryButtonClick: () -> Unit,
    showSearch: (Boolean) -> Unit,
    onSearchQuery: (String) -> Unit,
    onViewPersonRecordClick: (MyTeamMemberUiState) -> Unit,
    onGiveRecognitionClick: (MyTeamMemberUiState) -> Unit,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                title = { Text(text = stringResource(id = R.string.single_employee_record_my_team_title)) },
                titleAlignment = Alignment.CenterStart,
                actions = { PctyTopBarBackButton(onClick = onNavigateBack) },
            )
        },
        backgroundColor = colors.background.primary,
    ) {
        // Loading renders the loaded layout under shimmer, Error offers retry through
        // onRetryButtonClick, and Loaded forwards everything except retry and back navigation to
        // LoadedContent.
        when (uiState) {
            is UiState.Loading -> Loading()
            is UiState.Error -> PctyErrorContent(
                onRetryButtonClick = onRetryButtonClick,
                message = stringResource(R.string.single_employee_record_my_team_error),
                illustration = CoreR.drawable.img_error,
            )

            is SingleEmployeeRecordTeamViewModel.UiState.Loaded -> {
                LoadedContent(
                    loaded = uiState,
                    onLoadMoreItems = onLoadMoreItems,
                    showSearch = showSearch,
                    onSearchQuery = onSearchQuery,
                    onViewPersonRecordClick = onViewPersonRecordClick,
                    onGiveRecognitionClick = onGiveRecognitionClick,
                )
            }
        }
    }
}

/**
 * Lays out the optional search field and the member list. It also turns list layout facts into
 * view-model calls: one for whether search should appear and one for loading more pages.
 */
@Composable
private fun LoadedContent(
    loaded: SingleEmployeeRecordTeamViewModel.UiState.Loaded,
    onLoadMoreItems: () -> Unit,
    showSearch: (Boolean) -> Unit,
    onSearchQuery: (String) -> Unit,
    onViewPersonRecordClick: (MyTeamMemberUiState) -> Unit,
    onGiveRecognitionClick: (MyTeamMemberUiState) -> Unit,
) {
    // False while an enclosing ShimmerProvider reports loading, as in Loading(). This keeps the
    // search decision from being made against the shimmer rows.
    val isContentIdle = !LocalShimmerState.current.isLoading
    val listState = rememberLazyListState()

    // Keyed on the idle flag, so the check runs only when the flag becomes true or the composable
    // enters idle. Later growth of the list does not re-run it. Example: three members plus no
    // pagination row all fitting on screen gives showSearch(false).
    LaunchedEffect(isContentIdle) {
        if (isContentIdle) {
            val allItemsVisible = listState.allItemsVisible()
            showSearch(!allItemsVisible)
        }
    }

    // derivedStateOf makes this read recompose only when the boolean flips, not on every scroll
    // offset change. Without it, every scroll frame would invalidate LoadedContent.
    val hasReachedPagingThreshold by remember {
        derivedStateOf { listState.hasReachedPaginationThreshold() }
    }
    // Fires onLoadMoreItems once per false-to-true transition. Staying past the threshold does not
    // re-trigger, so after a failed page the retry comes from the error row's reset action.
    LaunchedEffect(hasReachedPagingThreshold) {
        if (hasReachedPagingThreshold) {
            onLoadMoreItems()
        }
    }

    Column(
        modifier = Modifier.padding(
            horizontal = spacing.space_xl,
            vertical = spacing.space_md
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Shows or hides the search field with a vertical expand or shrink, driven by
        // loaded.showSearch rather than a local flag. The field's value is loaded.searchQuery, so
        // typing only appears once the view model echoes it back.
        AnimatedVisibility(
            visible = loaded.showSearch,
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) {
            PctyInputSearch(
                value = loaded.searchQuery,
                type = PctyInputSearchType.Default,
                onValueChange = onSearchQuery,
                modifier = Modifier.padding(bottom = spacing.space_md),
            )
        }

        // While a search is in progress the fixed three shimmer rows replace the results, so the
        // list keeps its shape and the empty view never flashes between queries.
        val displayedMembers = when {
            loaded.searchInProgress -> loadingTeamMembers
            else -> loaded.myTeamMembers
        }

        when {
            // An empty list shows EmptySearch whether or not a query was typed. In that branch no
            // LazyColumn is composed, so the pagination row and the paging threshold are also
            // absent.
            displayedMembers.isNotEmpty() -> {
                LazyColumn(
                    state = listState,
                ) {
                    // Rows are keyed by personId. LazyColumn throws on duplicate keys, so the
                    // member list must not contain two entries with the same personId, including
                    // across appended pages.
                    items(
                        count = displayedMembers.size,
                        key = { position -> displayedMembers[position].personId },
                    ) { position ->
                        TeamMemberListItem(
                            displayedMembers[position],
                            onViewPersonRecordClick,
                            onGiveRecognitionClick,
                        )
                    }
                    // Appended after the members, so the list's total item count is the member
                    // count plus zero or one. Both allItemsVisible and the paging threshold see
                    // this extra row.
                    paginationItem(loaded.paginationState, onLoadMoreItems)
                }
            }

            else -> EmptySearch()
        }
    }
}

/**
 * Adds the trailing pagination row. Idle adds nothing, Loading adds a shimmering row, and Error
 * adds a critical row whose reset action calls onLoadMoreItems again as the retry path.
 */
private fun LazyListScope.paginationItem(
    paginationState: SingleEmployeeRecordTeamViewModel.PaginationState,
    onLoadMoreItems: () -> Unit,
) {
    when (paginationState) {
        PaginationState.Idle -> { /* No-op */
        }
        // The fixed keys differ from each other and from the personId keys, which keeps the
        // pagination row's identity separate from member rows.
        PaginationState.Loading -> item(key = "pagination loading") {
            PctyContainedListItem(
                title = "Loading 1 2 3",
                modifier = Modifier
                    .padding(top = spacing.space_xl)
                    .shimmerable(),
                leadingContent = PctyListItemLeadingContent.FeaturedIcon(
                    icon = ZestIcon.Refresh,
                    color = PctyFeaturedIconColor.Neutral,
                ),
            )
        }

        PaginationState.Error -> item(key = "pagination error") {
            PctyCriticalContainedListItem(
                title = stringResource(R.string.single_employee_record_pagination_error),
                onResetClick = onLoadMoreItems,
                modifier = Modifier.padding(top = spacing.space_xl),
                leadingContent = PctyListItemLeadingContent.FeaturedIcon(
                    ZestIcon.ExclamationDiamondFill,
                    PctyFeaturedIconColor.Red
                ),
            )
        }
    }
}

/**
 * True when the whole list fits the viewport or the list is empty. Example: 4 items with visible
 * indices 0..3 and no scrolling possible gives true, while visible 0..2 of 4 gives false.
 */
internal fun LazyListState.allItemsVisible(): Boolean {
    val totalItems = layoutInfo.totalItemsCount
    val firstVisibleItem = layoutInfo.visibleItemsInfo.firstOrNull()
    val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()

    // When nothing has been laid out yet but totalItems is above zero, both index comparisons are
    // against null and fail, so the result is false. The scroll checks also reject a first or last
    // item that is only partly on screen.
    return totalItems == 0 || (firstVisibleItem?.index == 0 && lastVisibleItem?.index == totalItems - 1 && !canScrollForward && !canScrollBackward)
}

@Composable
private fun TeamMemberListItem(
    state: MyTeamMemberUiState,
    onViewPersonRecordClick: (MyTeamMemberUiState) -> Unit,
    onGiveRecognitionClick: (MyTeamMemberUiState) -> Unit,
) {
    // A missing title shows as an empty paragraph. The org chart, time card and workflows menu
    // entries are given empty actions here, so choosing them only closes the menu.
    PctyListItem(
        heading = state.name,
        paragraph = state.title.orEmpty(),
        leading = {
            PctyAvatar(
                modifier = Modifier.shimmerable(PctyShimmerShape.Content),
                url = state.imageUrl,
                initials = state.name.getInitials(),
                size = AvatarSize.Default,
            )
        },
        trailing = {
            TeamMemberMenu(
                state = state,
                onViewInOrgChartClick = {},
                onViewPersonRecordClick = onViewPersonRecordClick,
                onViewTimeCardClick = {},
                onViewWorkflowsClick = {},
                onGiveRecognitionClick = onGiveRecognitionClick,
            )
        },
    )
}

/**
 * Overflow menu for one member row. The Box anchors the DropdownMenu to the options icon, and
 * every entry hands back the row's own state.
 */
@Composable
private fun TeamMemberMenu(
    state: MyTeamMemberUiState,
    onViewInOrgChartClick: (MyTeamMemberUiState) -> Unit,
    onViewPersonRecordClick: (MyTeamMemberUiState) -> Unit,
    onViewTimeCardClick: (MyTeamMemberUiState) -> Unit,
    onViewWorkflowsClick: (MyTeamMemberUiState) -> Unit,
    onGiveRecognitionClick: (MyTeamMemberUiState) -> Unit,
) {
    Box(contentAlignment = Alignment.TopStart) {
        // rememberSaveable keeps the open or closed state across configuration changes. It is held
        // per row, so opening one member's menu does not affect another's.
        var expanded by rememberSaveable { mutableStateOf(false) }
        // Tapping the icon toggles the menu. shimmerable lets the icon take part in the loading
        // shimmer along with the rest of the row.
        Icon(
            painter = painterResource(id = DesignSystemR.drawable.ic_zest_options),
            contentDescription = stringResource(R.string.single_employee_record_my_team_team_member_menu),
            modifier = Modifier
                .clickableWithRippleEffect { expanded = !expanded }
                .shimmerable(),
        )
        // Tapping outside or pressing back reaches onDismissRequest, which only closes the menu.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            // Each entry closes the menu before invoking its callback, so the menu is not left
            // open if the callback navigates away.
            PctyMenuItem(
                text = stringResource(id = R.string.single_employee_record_my_team_team_member_menu_view_in_org_chart),
                onClick = {
                    expanded = false
                    onViewInOrgChartClick(state)
                }
            )
            PctyMenuItem(
                text = stringResource(id = R.string.single_employee_record_my_team_team_member_menu_view_person_record),
                onClick = {
                    expanded = false
                    onViewPersonRecordClick(state)
                }
            )
            PctyMenuItem(
                text = stringResource(id = R.string.single_employee_record_my_team_team_member_menu_view_time_card),
                onClick = {
                    expanded = false
                    onViewTimeCardClick(state)
                }
            )
            PctyMenuItem(
                text = stringResource(id = R.string.single_employee_record_my_team_team_member_menu_view_workflows),
                onClick = {
                    expanded = false
                    onViewWorkflowsClick(state)
                }
            )
            PctyMenuItem(
                text = stringResource(id = R.string.single_employee_record_my_team_team_member_menu_give_recognition),
                onClick = {
                    expanded = false
                    onGiveRecognitionClick(state)
                }
            )
        }
    }
}

/**
 * Centered illustration and message shown in place of the list when the displayed members are
 * empty.
 */
@Composable
private fun EmptySearch() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(spacing.space_2xl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.img_single_employee_record_no_search_results),
            contentDescription = null,
        )
        Text(
            text = stringResource(id = R.string.single_employee_record_my_team_search_empty),
            modifier = Modifier.padding(top = spacing.space_3xl),
            color = colors.text.primary,
            style = typography.body.base,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Reuses LoadedContent with three fixed rows under ShimmerProvider(isLoading = true), so the
 * loading layout matches the loaded one. The shimmer flag also keeps LoadedContent's search check
 * from running, and every callback is a no-op. paginationState is left to the Loaded constructor's
 * default.
 */
@Composable
private fun Loading() {
    ShimmerProvider(isLoading = true) {
        LoadedContent(
            loaded = SingleEmployeeRecordTeamViewModel.UiState.Loaded(
                myTeamMembers = loadingTeamMembers,
                showSearch = false,
                searchQuery = "",
                searchInProgress = false,
            ),
            onLoadMoreItems = {},
            showSearch = {},
            onSearchQuery = {},
            onViewPersonRecordClick = {},
            onGiveRecognitionClick = {},
        )
    }
}

/**
 * Three rows with ids "0", "1" and "2", giving distinct list keys. They are used both for the
 * initial loading view and while a search is in progress, and toImmutableList gives the immutable
 * list type Loaded expects.
 */
private val loadingTeamMembers = List(3) {
    MyTeamMemberUiState(
        personId = it.toString(),
        employeeId = it.toString(),
        companyId = it.toString(),
        imageUrl = null,
        name = "Loading Loading",
        title = "Job title",
    )
}.toImmutableList()

/**
 * Loaded state with the search field hidden and Idle-free default pagination, all callbacks empty.
 */
@Preview
@Composable
internal fun SingleEmployeeRecordTeamPreview() {
    LegacyBrivivioTheme {
        Content(
            previewLoadedUiState,
            onNavigateBack = {},
            onLoadMoreItems = {},
            onRetryButtonClick = {},
            showSearch = {},
            onSearchQuery = {},
            onViewPersonRecordClick = {},
            onGiveRecognitionClick = {},
        )
    }
}

/**
 * Same sample with the search field expanded above the list.
 */
@Preview
@Composable
internal fun SingleEmployeeRecordTeamSearchPreview() {
    LegacyBrivivioTheme {
        Content(
            previewLoadedUiState.copy(showSearch = true),
            onNavigateBack = {},
            onLoadMoreItems = {},
            onRetryButtonClick = {},
            showSearch = {},
            onSearchQuery = {},
            onViewPersonRecordClick = {},
            onGiveRecognitionClick = {},
        )
    }
}

/**
 * Search visible and the trailing shimmering pagination row added after the three members.
 */
@Preview
@Composable
internal fun SingleEmployeeRecordTeamSearchPaginationLoadingPreview() {
    LegacyBrivivioTheme {
        Content(
            previewLoadedUiState.copy(showSearch = true, paginationState = PaginationState.Loading),
            onNavigateBack = {},
            onLoadMoreItems = {},
            onRetryButtonClick = {},
            showSearch = {},
            onSearchQuery = {},
            onViewPersonRecordClick = {},
            onGiveRecognitionClick = {},
        )
    }
}

/**
 * Search visible and the trailing pagination error row with its reset action added after the
 * members.
 */
@Preview
@Composable
internal fun SingleEmployeeRecordTeamSearchPaginationErrorPreview() {
    LegacyBrivivioTheme {
        Content(
            previewLoadedUiState.copy(showSearch = true, paginationState = PaginationState.Error),
            onNavigateBack = {},
            onLoadMoreItems = {},
            onRetryButtonClick = {},
            showSearch = {},
            onSearchQuery = {},
            onViewPersonRecordClick = {},
            onGiveRecognitionClick = {},
        )
    }
}

/**
 * searchInProgress makes LoadedContent swap the sample members for the three fixed loading rows.
 */
@Preview
@Composable
internal fun SingleEmployeeRecordTeamSearchInProgressPreview() {
    LegacyBrivivioTheme {
        Content(
            previewLoadedUiState.copy(showSearch = true, searchInProgress = true),
            onNavigateBack = {},
            onLoadMoreItems = {},
            onRetryButtonClick = {},
            showSearch = {},
            onSearchQuery = {},
            onViewPersonRecordClick = {},
            onGiveRecognitionClick = {},
        )
    }
}

/**
 * An empty member list with a query typed and Idle pagination, which routes LoadedContent to
 * EmptySearch.
 */
@Preview
@Composable
internal fun SingleEmployeeRecordTeamSearchEmptyPreview() {
    LegacyBrivivioTheme {
        Content(
            previewLoadedUiState.copy(
                showSearch = true,
                myTeamMembers = persistentListOf(),
                searchQuery = "Elvis",
                paginationState = PaginationState.Idle
            ),
            onNavigateBack = {},
            onLoadMoreItems = {},
            onRetryButtonClick = {},
            showSearch = {},
            onSearchQuery = {},
            onViewPersonRecordClick = {},
            onGiveRecognitionClick = {},
        )
    }
}

/**
 * The Loading branch, which renders the shimmering three-row layout.
 */
@Preview
@Composable
internal fun SingleEmployeeRecordTeamLoadingPreview() {
    LegacyBrivivioTheme {
        Content(
            uiState = UiState.Loading,
            onNavigateBack = {},
            onLoadMoreItems = {},
            onRetryButtonClick = {},
            showSearch = {},
            onSearchQuery = {},
            onViewPersonRecordClick = {},
            onGiveRecognitionClick = {},
        )
    }
}

/**
 * The Error branch, which renders the error content with its retry button.
 */
@Preview
@Composable
internal fun SingleEmployeeRecordTeamErrorPreview() {
    LegacyBrivivioTheme {
        Content(
            uiState = UiState.Error,
            onNavigateBack = {},
            onLoadMoreItems = {},
            onRetryButtonClick = {},
            showSearch = {},
            onSearchQuery = {},
            onViewPersonRecordClick = {},
            onGiveRecognitionClick = {},
        )
    }
}

/**
 * Base state that the previews copy and adjust. The personIds "1", "2" and "3" are unique list
 * keys, and the third member's null title shows as an empty paragraph.
 */
private val previewLoadedUiState = Loaded(
    persistentListOf(
        MyTeamMemberUiState(
            personId = "1",
            employeeId = "",
            companyId = "",
            imageUrl = null,
            name = "John Smith",
            title = "Software Engineer",
        ),
        MyTeamMemberUiState(
            personId = "2",
            employeeId = "",
            companyId = "",
            imageUrl = null,
            name = "Jane Doe",
            title = "UX designer",
        ),
        MyTeamMemberUiState(
            personId = "3",
            employeeId = "",
            companyId = "",
            imageUrl = null,
            name = "Emily Alba",
            title = null,
        ),
    ),
    showSearch = false,
    searchQuery = "",
    searchInProgress = false,
)
