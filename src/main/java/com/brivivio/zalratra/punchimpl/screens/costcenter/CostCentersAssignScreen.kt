/*
 * Shows a searchable list of cost center values for one cost center level and lets the user pick
 * one, then save, go back or close. The public entry point resolves the view model from Koin and
 * collects its UI state and one-off events, each tied to the screen lifecycle. It then hands the
 * state and remembered callbacks to a stateless overload. That overload draws the top bar, the
 * save button and, once loaded, a list of an optional recent section and a results section. Each
 * section has a sticky header. Previews render the stateless pieces with fixed sample data and
 * no-op callbacks.
 */
package com.brivivio.zalratra.punchimpl.screens.costcenter

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyInputSearch
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyHeaderFillColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.R.string.punch_cost_center_assign_title
import com.brivivio.zalratra.punch.R.string.punch_cost_center_button_save
import com.brivivio.zalratra.punch.R.string.punch_cost_centers_title_assigned
import com.brivivio.zalratra.punch.R.string.punch_cost_centers_title_unassigned
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCentersAssignViewModel.UiState
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterListItem
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterValueItem
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.collections.immutable.persistentListOf
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun CostCentersAssignScreen(
    navArgs: CostCentersAssignNavArgs,
    navigator: ScreenNavigator,
    resultNavigator: ResultBackNavigator<CostCenterLevelItem>,
) {
    // Koin scope the view model is resolved from
    val scope: Scope = if (CostCentersAssignViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // A missing owner throws IllegalStateException with this message instead of resolving a view
    // model with nowhere to store it.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolving through the owner's ViewModelStore returns the stored instance on later
    // recompositions and configuration changes, so the screen keeps one view model and its state
    // rather than creating a fresh one each time.
    val viewModel = resolveViewModel(
        CostCentersAssignViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = scope,
    )
    // The delegated read recomposes this function on each new UiState, and collection pauses while
    // the lifecycle is below STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // UI events are only collected while the screen is at least started
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keying the effect on the event flow restarts collection only if the view model exposes a
    // different flow instance. repeatOnLifecycle cancels the inner block when the screen drops
    // below STARTED and launches it again on return. Both navigators are passed so collectEvents
    // can route each event.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectEvents(uiEvent, resultNavigator, navigator)
        }
    }

    // Each callback is remembered against the view model, so the stateless overload gets the same
    // lambda instances across recompositions and only sees new ones if the view model changes.
    // Save is wrapped in a lambda rather than passed as a member reference.
    CostCentersAssignScreen(
        state = state,
        onItemClick = remember(viewModel) { viewModel::onItemClick },
        onSearchQueryChange = remember(viewModel) { viewModel::onSearchQueryChange },
        onCloseButtonClick = remember(viewModel) { viewModel::onCloseButtonClick },
        onBackButtonClick = remember(viewModel) { viewModel::onBackButtonClick },
        onSaveButtonClick = remember(viewModel) { { viewModel.onSaveButtonClick() } },
    )
}

/**
 * Stateless overload driven only by its parameters, used by the entry point above and by the
 * previews. All user actions leave through the callbacks, and nothing is stored here.
 */
@Composable
internal fun CostCentersAssignScreen(
    state: UiState,
    onItemClick: (CostCenterValueItem) -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onCloseButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit,
    onSaveButtonClick: () -> Unit,
) {
    // Both states carry screenTitle, so the title is formatted into the assign title string even
    // while loading. Only this flag tells the scaffold to show its loading presentation.
    val isLoading = state is UiState.Loading

    PctyFakeBottomSheetScaffold(
        isLoading = isLoading,
        topBar = {
            PctyTopBar(
                title = {
                    PctyTopBarTextLabel(
                        text = stringResource(punch_cost_center_assign_title, state.screenTitle),
                    )
                },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = { PctyTopBarBackButton(onClick = onBackButtonClick) },
                actions = {
                    PctyTopBarActionIcon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = null,
                        onClick = onCloseButtonClick,
                    )
                },
            )
        },
        bottomBar = {
            PctyBottomBar {
                // The bottom bar lambda has no state check, so the save button and its callback
                // are built the same way in the Loading and Loaded states.
                PctyButton(
                    text = stringResource(punch_cost_center_button_save),
                    type = PctyButtonType.Common.Primary,
                    onClick = onSaveButtonClick,
                    modifier = Modifier.padding(spacing.space_xl),
                    width = PctyButtonWidth.Fill,
                )
            }
        }
    ) {
        // The when covers both UiState cases. Loading adds no content here and relies on the
        // scaffold's isLoading flag for what the user sees.
        when (state) {
            is UiState.Loading -> Unit
            is UiState.Loaded -> ScreenContent(
                sections = state.listSections,
                searchQuery = state.searchQuery,
                isCostCenterSelected = state.isCostCenterSelected,
                isSearchBarVisible = state.isSearchBarVisible,
                onSearchQueryChange = onSearchQueryChange,
                onItemClick = onItemClick,
            )
        }
    }
}

/**
 * The opt-in is needed for stickyHeader, which is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ScreenContent(
    sections: UiState.Loaded.ListSections,
    searchQuery: String,
    isCostCenterSelected: Boolean,
    isSearchBarVisible: Boolean,
    onSearchQueryChange: (String) -> Unit,
    onItemClick: (CostCenterValueItem) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The search field is controlled: it shows searchQuery from state and sends every edit to
        // onSearchQueryChange. Typed text appears only after the view model publishes a new state
        // with the updated query.
        if (isSearchBarVisible) {
            PctyInputSearch(
                value = searchQuery,
                onValueChange = onSearchQueryChange,
                modifier = Modifier
                    .padding(horizontal = spacing.space_xl, vertical = spacing.space_md),
            )
        }

        LazyColumn {
            // The recent section, header and rows, is emitted only when its showSection flag is
            // set. The results header below is emitted unconditionally, so it stays visible even
            // with an empty result list.
            if (sections.recent.showSection) {
                stickyHeader { ListDividerItem(sections.recent.header, isCostCenterSelected) }
                // LazyColumn keys must be unique across the whole list. The section suffix lets
                // one cost center appear in both sections, for example a fullName of A gives
                // A_recent and A_results. Two rows with the same fullName inside one section would
                // still produce a duplicate key.
                items(
                    items = sections.recent.items,
                    key = { cc -> cc.item.fullName + "_recent" }
                ) { center ->
                    CostCenterItem(
                        center = center,
                        onItemClick = onItemClick,
                    )
                }
            }
            // Both headers receive the same isCostCenterSelected value, so any header that shows
            // the status flag shows the same assigned or unassigned text.
            stickyHeader { ListDividerItem(sections.results.header, isCostCenterSelected) }
            items(
                items = sections.results.items,
                key = { cc -> cc.item.fullName + "_results" }
            ) { center ->
                CostCenterItem(
                    center = center,
                    onItemClick = onItemClick,
                )
            }
        }
    }
}

/**
 * Draws one selectable row showing the value's fullName. A tap passes the wrapped
 * CostCenterValueItem, not the list wrapper, to onItemClick. The click lambda is remembered
 * against both center and onItemClick, so it is rebuilt when the row data or the callback changes.
 */
@Composable
internal fun CostCenterItem(
    center: CostCenterListItem.CostCenter,
    onItemClick: (CostCenterValueItem) -> Unit,
) {
    PctyListCell(
        cellContent = {
            Label(
                text = center.item.fullName,
                modifier = Modifier
                    .padding(
                        vertical = spacing.space_lg,
                        horizontal = spacing.space_xs,
                    ),
                style = legacyBody1Regular
            )
        },
        showDivider = true,
        onClick = remember(center, onItemClick) { { onItemClick(center.item) } },
        trailingContent = {
            if (center.isSelected) {
                // The checkmark is the only selection indicator, and unselected rows have no
                // trailing content.
                Icon(
                    id = R.drawable.ic_checkmark_not_filled,
                    modifier = Modifier.size(PctyIconSize.Sm.value),
                    tint = legacyGreen1000,
                )
            }
        }
    )
}

/**
 * Draws a section header with the title resolved from its UiText. When the header's flag is set, a
 * status label reflects isAssigned: assigned text in the light text color, unassigned text in
 * error red.
 */
@Composable
private fun ListDividerItem(header: CostCenterListItem.Header, isAssigned: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(legacyHeaderFillColor)
            .padding(horizontal = spacing.space_xl, vertical = spacing.space_md),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // With weight 1f and no second weighted child, the title takes the full row width. When
        // the status label is shown, both share the width equally.
        Text(
            text = header.title.asString(),
            modifier = Modifier.weight(1f),
            style = legacyBody2Bold,
            color = legacyTextLight,
        )

        // Headers whose flag is off show only the title, whatever isAssigned is.
        if (header.isSelectedCostCenterFlagVisible) {
            val statusText = if (isAssigned) {
                stringResource(punch_cost_centers_title_assigned)
            } else {
                stringResource(punch_cost_centers_title_unassigned)
            }
            val statusColor = if (isAssigned) {
                legacyTextLight
            } else {
                legacyErrorRed
            }

            // Right alignment places the status label against the row's end edge, inside its half
            // of the row.
            Text(
                modifier = Modifier
                    .weight(1f, fill = true),
                text = statusText,
                style = legacyBody2Bold,
                color = statusColor,
                textAlign = TextAlign.End,
            )
        }
    }
}

/**
 * Renders the Loaded state with the search bar visible and one unselected item in each section.
 * The recent header uses a string resource and the results header uses a dynamic string, so both
 * UiText variants appear.
 */
@Composable
private fun CostCentersAssignScreenPreview() {
    LegacyBrivivioTheme {
        CostCentersAssignScreen(
            state = UiState.Loaded(
                searchQuery = "",
                isCostCenterSelected = false,
                isSearchBarVisible = true,
                screenTitle = "Status",
                listSections = UiState.Loaded.ListSections(
                    recent = UiState.Loaded.ListSections.Section(
                        header = CostCenterListItem.Header(
                            isSelectedCostCenterFlagVisible = false,
                            title = UiText.StringResource(R.string.punch_cost_center_recent_title),
                        ),
                        items = persistentListOf(
                            CostCenterListItem.CostCenter(
                                isSelected = false,
                                item = CostCenterValueItem(1, "1", "recent debug item")
                            )
                        )
                    ),
                    results = UiState.Loaded.ListSections.Section(
                        header = CostCenterListItem.Header(
                            isSelectedCostCenterFlagVisible = false,
                            title = UiText.DynamicString("All"),
                        ),
                        items = persistentListOf(
                            CostCenterListItem.CostCenter(
                                isSelected = false,
                                item = CostCenterValueItem(2, "2", "results debug item")
                            )
                        )
                    ),
                )
            ),
            onItemClick = { /* no-op */ },
            onSearchQueryChange = { /* no-op */ },
            onCloseButtonClick = { /* no-op */ },
            onBackButtonClick = { /* no-op */ },
            onSaveButtonClick = { /* no-op */ },
        )
    }
}

/**
 * Same Loaded setup as the previous preview, but both item lists are empty. This shows how the
 * headers and search bar look with no rows; whether the recent section appears depends on its
 * showSection flag.
 */
@Composable
private fun CostCentersAssignScreenEmptyPreview() {
    LegacyBrivivioTheme {
        CostCentersAssignScreen(
            state = UiState.Loaded(
                searchQuery = "",
                isCostCenterSelected = false,
                isSearchBarVisible = true,
                screenTitle = "Status",
                listSections = UiState.Loaded.ListSections(
                    recent = UiState.Loaded.ListSections.Section(
                        header = CostCenterListItem.Header(
                            isSelectedCostCenterFlagVisible = false,
                            title = UiText.StringResource(R.string.punch_cost_center_recent_title),
                        ),
                        items = persistentListOf()
                    ),
                    results = UiState.Loaded.ListSections.Section(
                        header = CostCenterListItem.Header(
                            isSelectedCostCenterFlagVisible = false,
                            title = UiText.DynamicString("All"),
                        ),
                        items = persistentListOf()
                    ),
                )
            ),
            onItemClick = { /* no-op */ },
            onSearchQueryChange = { /* no-op */ },
            onCloseButtonClick = { /* no-op */ },
            onBackButtonClick = { /* no-op */ },
            onSaveButtonClick = { /* no-op */ },
        )
    }
}

/**
 * Passes only a title in the Loading state, so the top bar, the save button and the scaffold's
 * loading presentation are drawn with no list content.
 */
@Composable
private fun CostCentersAssignScreenLoadingPreview() {
    LegacyBrivivioTheme {
        CostCentersAssignScreen(
            state = UiState.Loading(screenTitle = "Status"),
            onItemClick = { /* no-op */ },
            onSearchQueryChange = { /* no-op */ },
            onCloseButtonClick = { /* no-op */ },
            onBackButtonClick = { /* no-op */ },
            onSaveButtonClick = { /* no-op */ },
        )
    }
}

/**
 * Renders a single row marked as selected, so the trailing checkmark is visible next to the
 * fullName text.
 */
@Composable
private fun CostCenterItemPreview() {
    LegacyBrivivioTheme {
        CostCenterItem(
            center = CostCenterListItem.CostCenter(
                isSelected = true,
                item = CostCenterValueItem(
                    id = 1,
                    code = "1",
                    description = "Cost Center",
                )
            ),
            onItemClick = { /* no-op */ },
        )
    }
}
