/*
 * Shows a screen for choosing a cost center value within one cost center level. The public entry
 * point gets a Koin view model, passing it the level, then watches the view model's state and
 * one-off events and hands both to a stateless internal overload. Button taps and row taps go to
 * the view model's own handlers. The caller's callbacks run only when `collectUiEvents` receives
 * an event. The stateless overload builds a scaffold with a top bar, a save bar and the content:
 * an optional search field above a lazy list whose headers stay pinned while value rows scroll.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyInputSearch
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.designsystem.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyHeaderFillColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.theme.spacing
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterListItem
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterValueItem

import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersHolder

@Composable
fun CostCentersAssignScreen(
    costCenterLevel: CostCenterLevelItem,
    onBackButtonClick: () -> Unit,
    onSaveButtonClick: (CostCenterLevelItem) -> Unit,
    onCloseButtonClick: () -> Unit,
) {
    // Global view models live in the global Koin scope, all others in the user session scope.
    val viewModelScope = if (GlobalViewModel::class.java.isAssignableFrom(CostCentersAssignViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The parameter factory is remembered with `costCenterLevel` as its key, so it is rebuilt only
    // when a different level object arrives. Koin calls the lambda lazily, only when it has to
    // create the view model.
    val parameters = remember(costCenterLevel) { { ParametersHolder(mutableListOf(costCenterLevel)) } }
    // `run` makes the view model the receiver, so `uiState`, `uiEvent` and the handler references
    // below all resolve to its members.
    koinViewModel<CostCentersAssignViewModel>(scope = viewModelScope, parameters = parameters)
        .run {
            // By default, collection pauses while the lifecycle is below STARTED, and the last
            // value is kept for the UI.
            val uiState by uiState.collectAsStateWithLifecycle()
            val effectLifecycle = LocalLifecycleOwner.current.lifecycle

            // Keyed on `uiEvent`, this effect restarts only if the view model exposes a different
            // event stream instance. `repeatOnLifecycle` cancels collection when the screen drops
            // below STARTED and starts it again on return, so no event is handled while the screen
            // is stopped.
            LaunchedEffect(uiEvent) {
                effectLifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // The outer callbacks are given here, not to the stateless screen. Save, back
                    // and close therefore reach the caller only once the view model emits an
                    // event. Only the save callback receives a `CostCenterLevelItem`.
                    collectUiEvents(
                        event = uiEvent,
                        onSave = onSaveButtonClick,
                        onBack = onBackButtonClick,
                        onClose = onCloseButtonClick,
                    )
                }
            }
            // The `this::` references point at the view model's handlers, not at this function's
            // same-named parameters. A tap is first handled by the view model, which can then emit
            // the matching event.
            CostCentersAssignScreen(
                loading = uiState.isLoading,
                costCenterListItems = uiState.visibleItems,
                searchQuery = uiState.searchQuery,
                isSearchBarVisible = uiState.isSearchBarVisible,
                isCostCenterSelected = uiState.isCostCenterSelected,
                screenTitle = uiState.screenTitle,
                onItemClick = ::onItemClick,
                onSearchQueryChange = ::onSearchQueryChange,
                onCloseButtonClick = this::onCloseButtonClick,
                onBackButtonClick = this::onBackButtonClick,
                onSaveButtonClick = this::onSaveButtonClick,
            )
        }
}

/**
 * Works only from plain values and lambdas and holds no state, so every change comes in through
 * the parameters.
 */
@Composable
@Suppress("LongParameterList")
internal fun CostCentersAssignScreen(
    costCenterListItems: List<CostCenterListItem>,
    searchQuery: String,
    screenTitle: String,
    loading: Boolean,
    isSearchBarVisible: Boolean,
    isCostCenterSelected: Boolean,
    onItemClick: (CostCenterValueItem) -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onCloseButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit,
    onSaveButtonClick: () -> Unit,
) {
    // While `loading` is true, the scaffold receives that flag alongside the top bar, bottom bar
    // and content.
    PctyFakeBottomSheetScaffold(
        loading = loading,
        topBar = {
            PctyTopBar(
                showDivider = true,
                title = { TopBarTitle(screenTitle) },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = { TopBarBackButton(onBackButtonClick) },
                actions = {
                    TopBarCloseButton(onCloseButtonClick)
                },
            )
        },
        bottomBar = {
            PctyBottomBar {
                // The save button passes no data: the chosen level is built by whoever handles the
                // click.
                BottomBarSaveButton(onSaveButtonClick)
            }
        },
    ) {
        ScreenContent(
            list = costCenterListItems,
            searchQuery = searchQuery,
            showSearchBar = isSearchBarVisible,
            isCostCenterSelected = isCostCenterSelected,
            onSearchQueryChange = onSearchQueryChange,
            onItemClick = onItemClick,
        )
    }
}

@Composable
private fun ScreenContent(
    list: List<CostCenterListItem>,
    searchQuery: String,
    isCostCenterSelected: Boolean,
    showSearchBar: Boolean,
    onSearchQueryChange: (String) -> Unit,
    onItemClick: (CostCenterValueItem) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The field echoes `searchQuery` and reports each edit upward. It shows new text only
        // after the owner feeds the updated query back in.
        if (showSearchBar) {
            PctyInputSearch(
                value = searchQuery,
                onValueChange = onSearchQueryChange,
                modifier = Modifier.padding(
                    horizontal = spacing.space_xl,
                    vertical = spacing.space_md,
                ),
            )
        }

        LazyColumn {
            // Each list element becomes its own lazy entry, in list order. The builder is run
            // again whenever `list` changes.
            list.forEach { item ->
                when (item) {
                    is CostCenterListItem.CostCenter ->
                        item {
                            // Rows are built from the inner `CostCenterValueItem`, and that same
                            // object goes back through `onItemClick`.
                            CostCenterItem(
                                item = item.value,
                                onItemClick = onItemClick,
                            )
                        }

                    is CostCenterListItem.Header -> {
                        // A sticky header stays pinned at the top until the next header scrolls up
                        // and pushes it out.
                        stickyHeader {
                            ListDividerItem(
                                data = item,
                                isCostCenterSelected = isCostCenterSelected,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
internal fun CostCenterItem(
    item: CostCenterValueItem,
    onItemClick: (CostCenterValueItem) -> Unit,
) {
    // The whole cell is always enabled and clickable, so tapping an already selected value still
    // calls `onItemClick`.
    PctyListCell(
        enabled = true,
        onClick = { onItemClick(item) },
        showDivider = true,
        content = {
            Label(
                text = item.fullName,
                style = legacyBody1Regular,
                modifier = Modifier.padding(
                    horizontal = spacing.space_xs,
                    vertical = spacing.space_lg,
                ),
            )
        },
        trailingContent = {
            if (item.isSelected) {
                // The checkmark is the only sign of selection, and it appears only when
                // `item.isSelected` is true.
                Icon(
                    modifier = Modifier.size(PctyIconSize.Sm.value),
                    id = CorePresentationR.drawable.ic_checkmark_not_filled,
                    tint = legacyGreen1000,
                )
            }
        },
    )
}

@Composable
internal fun ListDividerItem(
    data: CostCenterListItem.Header,
    isCostCenterSelected: Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(legacyHeaderFillColor)
            .padding(
                horizontal = spacing.space_xl,
                vertical = spacing.space_md,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // `apply` makes the title the receiver, so `asString()` is called on `data.title`.
        data.title.apply {
            // With weight 1f, the title takes the whole row when it is the only weighted child.
            // When the status text below is present, it gets half the width.
            Text(
                text = asString(),
                modifier = Modifier.weight(1f),
                color = legacyTextLight,
                style = legacyBody2Bold,
            )
        }

        // Only headers with this flag show the assignment status. The status reflects the
        // screen-wide `isCostCenterSelected`, not anything stored on the header. For example, if
        // `isCostCenterSelected` is false, the header shows the unassigned string in
        // `legacyErrorRed`, right-aligned in the second half of the row.
        if (data.isSelectedCostCenterFlagVisible) {
            Text(
                text = stringResource(
                    id = if (isCostCenterSelected) {
                        R.string.punch_cost_centers_title_assigned
                    } else {
                        R.string.punch_cost_centers_title_unassigned
                    },
                ),
                modifier = Modifier.weight(weight = 1f, fill = true),
                color = if (isCostCenterSelected) legacyTextLight else legacyErrorRed,
                style = legacyBody2Bold,
                textAlign = TextAlign.End,
            )
        }
    }
}
