/*
 * Shows a screen for choosing a cost center at one cost-center level. The public composable makes
 * sure a view model factory is registered with the injector and resolves the view model with the
 * given level as its parameter. It then collects the view model's UI state and turns its one-off
 * UI events into the caller's back, close and save callbacks. A private stateless overload draws
 * the scaffold: a top bar, a save button and either a loading indicator or a searchable list of
 * sticky headers and selectable rows. The previews feed that overload fixed data.
 */
package com.brivivio.zalratra.punch.screens.costcenter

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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.parametersOf
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyInputSearch
import com.brivivio.zalratra.corepresentation.components.PctyLoadingContent
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed as errorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1000 as green1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyHeaderFillColor as headerFillColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight as textLight
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.body1Regular
import com.brivivio.zalratra.corepresentation.theme.body2Bold
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punch.screens.model.CostCenterListItem
import com.brivivio.zalratra.punch.screens.model.CostCenterValueItem
import org.koin.androidx.compose.koinViewModel

@Composable
fun CostCentersAssignScreen(
    injector: Injector,
    costCenterLevel: CostCenterLevelItem,
    onBackButtonClick: () -> Unit,
    onSaveButtonClick: (CostCenterLevelItem) -> Unit,
    onCloseButtonClick: () -> Unit,
) {
    // Register the view model factory on first use
    if (!injector.koinApp.koin.containsDefinition(CostCentersAssignViewModel::class)) {
        // The containsDefinition check runs on every composition, so the module is added only
        // while no definition exists and later recompositions do not register the factory again.
        // The factory reads the level from the call's parameters and resolves the three use cases
        // from the container, so any caller must supply a CostCenterLevelItem through
        // parametersOf.
        injector.modules(
            module {
                InjectorModuleDefinition(
                    module.factory { parameters ->
                        CostCentersAssignViewModel(
                            costCenterLevel = parameters.get(),
                            getCostCenterLevelsUseCase = get(),
                            getRecentCostCentersUseCase = get(),
                            trackAnalyticsActionUseCase = get(),
                        )
                    }
                )
            }
        )
    }

    injector.koinApp.koin
    val scope = if (CostCentersAssignViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }

    // koinViewModel keeps the instance in the current ViewModelStoreOwner, so the costCenterLevel
    // passed here only matters when the view model is first created. Later recompositions with
    // another level get the existing instance back.
    val viewModel: CostCentersAssignViewModel = koinViewModel<CostCentersAssignViewModel>(
        scope = scope,
        parameters = { parametersOf(costCenterLevel) },
    )

    // Each new value emitted by uiState recomposes this function and pushes fresh fields into the
    // stateless overload below.
    val uiState by viewModel.uiState.collectAsState()

    // The effect is keyed on the event flow, so collection starts once and restarts only if that
    // flow instance changes. It is cancelled when the screen leaves composition, and events sent
    // after that are not delivered to the callbacks.
    LaunchedEffect(viewModel.uiEvent) {
        viewModel.uiEvent.collect { event ->
            when (event) {
                is CostCentersAssignViewModel.UiEvent.PropagateSaveButtonClick -> onSaveButtonClick(event.costCenter)
                // A back click leads to the back callback, while a close click leads to the close
                // callback.
                CostCentersAssignViewModel.UiEvent.PropagateBackButtonClick -> onBackButtonClick()
                CostCentersAssignViewModel.UiEvent.PropagateCloseButtonClick -> onCloseButtonClick()
            }
        }
    }

    // The named arguments select the private stateless overload. Every user action goes to a view
    // model method, and only the view model's events reach the caller's callbacks.
    CostCentersAssignScreen(
        visibleItems = uiState.visibleItems,
        searchQuery = uiState.searchQuery,
        screenTitle = uiState.screenTitle,
        loading = uiState.isLoading,
        searchBarVisible = uiState.isSearchBarVisible,
        costCenterSelected = uiState.isCostCenterSelected,
        onItemClick = viewModel::onItemClick,
        onSearchQueryChange = viewModel::onSearchQueryChange,
        onCloseButtonClick = viewModel::onCloseButtonClick,
        onBackButtonClick = viewModel::onBackButtonClick,
        onSaveButtonClick = viewModel::onSaveButtonClick,
    )
}

/**
 * Draws only from its arguments and holds no state of its own, which is why the previews can call
 * it directly with fixed values.
 */
@Composable
private fun CostCentersAssignScreen(
    visibleItems: List<CostCenterListItem>,
    searchQuery: String,
    screenTitle: String,
    loading: Boolean,
    searchBarVisible: Boolean,
    costCenterSelected: Boolean,
    onItemClick: (CostCenterValueItem) -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onCloseButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit,
    onSaveButtonClick: () -> Unit,
) {
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                title = { PctyTopBarTextLabel(text = screenTitle) },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = { PctyTopBarBackButton(onClick = onBackButtonClick) },
                actions = { PctyTopBarCloseActionIcon(onClick = onCloseButtonClick) },
            )
        },
        bottomBar = {
            PctyBottomBar {
                // The save button is always enabled, even when costCenterSelected is false. Any
                // check on whether saving is allowed is therefore left to the view model's
                // onSaveButtonClick.
                OneButtonContent(
                    buttonText = stringResource(R.string.punch_cost_center_button_save),
                    onClick = onSaveButtonClick,
                    isDisabled = false,
                )
            }
        },
        content = {
            if (loading) {
                // While loading, the indicator takes the place of both the search field and the
                // list.
                PctyLoadingContent()
                // Leaves the content lambda early, so ScreenContent is not composed until loading
                // turns false.
                return@PctyFakeBottomSheetScaffold
            }
            ScreenContent(
                costCenterListItems = visibleItems,
                searchQuery = searchQuery,
                isSearchBarVisible = searchBarVisible,
                isCostCenterSelected = costCenterSelected,
                onSearchQueryChange = onSearchQueryChange,
                onItemClick = onItemClick,
            )
        },
    )
}

/**
 * The opt-in is needed for stickyHeader in the lazy list below.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ScreenContent(
    costCenterListItems: List<CostCenterListItem>,
    searchQuery: String,
    isCostCenterSelected: Boolean,
    isSearchBarVisible: Boolean,
    onSearchQueryChange: (String) -> Unit,
    onItemClick: (CostCenterValueItem) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // When the search bar is hidden, the query is still kept in the view model state. The list
        // shows whatever visibleItems holds.
        if (isSearchBarVisible) {
            PctyInputSearch(
                value = searchQuery,
                onValueChange = onSearchQueryChange,
                modifier = Modifier.padding(
                    horizontal = dimensionResource(CoreR.dimen.dimen_4),
                    vertical = dimensionResource(CoreR.dimen.dimen_2),
                ),
            )
        }
        LazyColumn {
            // Each entry in the list becomes one lazy entry, in the same order as the list. No
            // keys are given, so entries are identified by position. For example, the list [Header
            // A, CC1, CC2, Header B, CC3] pins A above CC1 and CC2 as they scroll, until B pushes
            // it off the top.
            costCenterListItems.forEach { listItem ->
                when (listItem) {
                    is CostCenterListItem.Header -> {
                        stickyHeader {
                            ListDividerItem(header = listItem, isCostCenterSelected = isCostCenterSelected)
                        }
                    }

                    is CostCenterListItem.CostCenter -> {
                        item {
                            // CostCenterItem takes the CostCenterValueItem the list item wraps.
                            CostCenterItem(costCenter = listItem.item, onClick = onItemClick)
                        }
                    }
                }
            }
        }
    }
}

@Composable
internal fun CostCenterItem(
    costCenter: CostCenterValueItem,
    onClick: (CostCenterValueItem) -> Unit,
) {
    // The label shows fullName, and a click passes the whole value item back so the view model can
    // tell which row was chosen. A checkmark appears in the trailing slot only while isSelected is
    // true.
    PctyListCell(
        cellContent = {
            Label(
                text = costCenter.fullName,
                style = body1Regular,
                modifier = Modifier.padding(
                    vertical = dimensionResource(CoreR.dimen.dimen_3),
                    horizontal = dimensionResource(CoreR.dimen.dimen_1),
                ),
            )
        },
        onClick = { onClick(costCenter) },
        showDivider = true,
        trailingContent = {
            if (costCenter.isSelected) {
                Icon(
                    CoreR.drawable.ic_checkmark_not_filled,
                    Modifier.size(dimensionResource(CoreR.dimen.dimen_4)),
                    green1000,
                )
            }
        },
    )
}

@Composable
internal fun ListDividerItem(
    header: CostCenterListItem.Header,
    isCostCenterSelected: Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = headerFillColor)
            .padding(
                vertical = dimensionResource(CoreR.dimen.dimen_2),
                horizontal = dimensionResource(CoreR.dimen.dimen_4),
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = header.title.asString(),
            style = body2Bold,
            color = textLight,
            modifier = Modifier.weight(1f),
        )
        // Only headers with isSelectedCostCenterFlagVisible show the status label. Its text and
        // colour follow the screen-wide costCenterSelected value, not the header's own data: the
        // label reads assigned when a cost center is selected and shows the unassigned text in red
        // when none is.
        if (header.isSelectedCostCenterFlagVisible) {
            Text(
                text = stringResource(
                    id = if (isCostCenterSelected) R.string.punch_cost_centers_title_assigned else R.string.punch_cost_centers_title_unassigned,
                ),
                style = body2Bold,
                color = if (isCostCenterSelected) textLight else errorRed,
                modifier = Modifier.weight(1f, true),
                textAlign = TextAlign.End,
            )
        }
    }
}

/**
 * The list holds only cost center rows and no headers, so this preview shows no sticky headers and
 * no assigned/unassigned label. The first row shows a checkmark and the second does not.
 */
@Preview(name = "Cost Centers Assign Screen")
@Composable
private fun CostCentersAssignScreenPreview() {
    BrivivioTheme {
        CostCentersAssignScreen(
            visibleItems = listOf(
                CostCenterListItem.CostCenter(
                    CostCenterValueItem(
                        id = 1,
                        code = "CC1",
                        description = "Cost Center 1",
                        isSelected = true,
                    ),
                ),
                CostCenterListItem.CostCenter(
                    CostCenterValueItem(
                        id = 2,
                        code = "CC2",
                        description = "Cost Center 2",
                        isSelected = false,
                    ),
                ),
            ),
            searchQuery = "",
            screenTitle = "Select Cost Centers",
            loading = false,
            searchBarVisible = true,
            costCenterSelected = true,
            onItemClick = {},
            onSearchQueryChange = {},
            onCloseButtonClick = {},
            onBackButtonClick = {},
            onSaveButtonClick = {},
        )
    }
}

/**
 * With an empty list and loading false, only the search field appears, with nothing below it.
 */
@Preview(name = "Cost Centers Assign Screen - Empty")
@Composable
private fun CostCentersAssignScreenEmptyPreview() {
    BrivivioTheme {
        CostCentersAssignScreen(
            visibleItems = emptyList(),
            searchQuery = "",
            screenTitle = "Select Cost Centers",
            loading = false,
            searchBarVisible = true,
            costCenterSelected = false,
            onItemClick = {},
            onSearchQueryChange = {},
            onCloseButtonClick = {},
            onBackButtonClick = {},
            onSaveButtonClick = {},
        )
    }
}

/**
 * Because loading is true, only the loading indicator is drawn, whatever the other arguments are.
 */
@Preview(name = "Cost Centers Assign Screen - Loading")
@Composable
private fun CostCentersAssignScreenLoadingPreview() {
    BrivivioTheme {
        CostCentersAssignScreen(
            visibleItems = emptyList(),
            searchQuery = "",
            screenTitle = "Select Cost Centers",
            loading = true,
            searchBarVisible = true,
            costCenterSelected = false,
            onItemClick = {},
            onSearchQueryChange = {},
            onCloseButtonClick = {},
            onBackButtonClick = {},
            onSaveButtonClick = {},
        )
    }
}

/**
 * The item is marked as selected, so the checkmark is drawn next to its label.
 */
@Preview(name = "CostCenterItem")
@Composable
private fun CostCenterItemPreview() {
    BrivivioTheme {
        CostCenterItem(
            costCenter = CostCenterValueItem(
                id = 1,
                code = "CC1",
                description = "Cost Center 1",
                isSelected = true,
            ),
            onClick = {},
        )
    }
}
