/*
 * Renders a screen for choosing a cost center value and connects it to CostCentersAssignViewModel,
 * which is resolved from a Koin scope. The view model's UiState is collected and drawn by
 * stateless composables: a top bar, an optional search field, an optional recent section, a
 * results section and a save button. User actions travel back up as callbacks bound to view model
 * methods. One-shot events from the view model's uiEvent flow go to observeEvents, together with
 * the screen navigator and the result navigator, but only while the lifecycle is at least STARTED.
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
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyInputSearch
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.R as PctyR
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
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterListItem
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterValueItem
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * The opt-in is required because resolveViewModel carries the KoinInternalApi marker.
 */
@OptIn(KoinInternalApi::class)
@Destination(navArgsDelegate = CostCentersAssignNavArgs::class)
@Composable
fun CostCentersAssignV2Screen(
    @Suppress("UNUSED_PARAMETER")
    navArgs: CostCentersAssignNavArgs,
    navigator: ScreenNavigator,
    resultNavigator: ResultBackNavigator<CostCenterLevelItem>
) {
    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope = if (CostCentersAssignViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // This fails fast with an IllegalStateException if the composition has no ViewModelStoreOwner,
    // because without its store there is nowhere to keep the view model.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The view model is resolved from the chosen scope into the owner's ViewModelStore, so every
    // recomposition gets the same instance back. The null arguments leave the key, qualifier and
    // parameters unset.
    val viewModel = resolveViewModel(
        CostCentersAssignViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null
    )

    // Collection pauses while the lifecycle is below STARTED, and the last value is kept as
    // Compose state.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect is keyed on the uiEvent flow, so it restarts only if that flow instance changes.
    // repeatOnLifecycle cancels observeEvents when the screen stops and starts it again on
    // STARTED, so no navigation runs while the screen is in the background.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            observeEvents(uiEvent, navigator, resultNavigator)
        }
    }

    // The view model methods are passed as bound references, so the content composable never holds
    // the view model itself.
    CostCentersAssignScreen(
        state = uiState.value,
        onItemClick = viewModel::onItemClick,
        onSearchQueryChange = viewModel::onSearchQueryChange,
        onCloseButtonClick = viewModel::onCloseButtonClick,
        onBackButtonClick = viewModel::onBackButtonClick,
        onSaveButtonClick = viewModel::onSaveButtonClick,
    )
}

/**
 * This composable is stateless. It draws whatever state it is given and forwards every interaction
 * through the callbacks.
 */
@Composable
private fun CostCentersAssignScreen(
    state: CostCentersAssignViewModel.UiState,
    onItemClick: (CostCenterValueItem) -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onCloseButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit,
    onSaveButtonClick: () -> Unit
) {
    // The title is formatted from state.screenTitle, which every UiState variant must therefore
    // provide. In Loading the content slot stays empty and the scaffold's isLoading flag is set,
    // while the top bar and the save button are still drawn.
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                labelContent = { PctyTopBarTextLabel(stringResource(R.string.punch_cost_center_assign_title, state.screenTitle)) },
                labelAlignment = Alignment.CenterStart,
                startAction = {
                    PctyTopBarBackButton(onClick = onBackButtonClick)
                },
                endAction = {
                    PctyTopBarCloseButton(onClick = onCloseButtonClick)
                }
            )
        },
        content = {
            when (state) {
                is CostCentersAssignViewModel.UiState.Loading -> Unit

                is CostCentersAssignViewModel.UiState.Loaded -> {
                    // Only the Loaded variant carries sections, the search query and the selection
                    // flag, so they are read after the smart cast.
                    ScreenContent(
                        sections = state.listSections,
                        searchQuery = state.searchQuery,
                        isCostCenterSelected = state.isCostCenterSelected,
                        searchBarVisible = state.isSearchBarVisible,
                        onSearchQueryChange = onSearchQueryChange,
                        onItemClick = onItemClick
                    )
                }
            }
        },
        bottomBar = {
            PctyBottomBar {
                // The save button is drawn in both states, so onSaveButtonClick can fire while
                // loading as well as when loaded.
                PctyButton(
                    text = stringResource(R.string.punch_cost_center_button_save),
                    type = PctyButtonType.Common.Primary,
                    onClick = onSaveButtonClick,
                    width = PctyButtonWidth.Fill,
                    modifier = Modifier.padding(spacing.space_xl)
                )
            }
        },
        isLoading = state is CostCentersAssignViewModel.UiState.Loading
    )
}

/**
 * A search field sits above a lazy list of sticky-headed sections. searchQuery only feeds the
 * field, which is why it is not a key of the remembered list builder.
 */
@Composable
private fun ScreenContent(
    sections: CostCentersAssignViewModel.UiState.Loaded.ListSections,
    searchQuery: String,
    isCostCenterSelected: Boolean,
    searchBarVisible: Boolean,
    onSearchQueryChange: (String) -> Unit,
    onItemClick: (CostCenterValueItem) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The field is hidden entirely when the view model turns the flag off, and no query
        // changes are sent while it is hidden.
        if(searchBarVisible) {
            PctyInputSearch(
                value = searchQuery,
                onValueChange = onSearchQueryChange,
                modifier = Modifier.padding(horizontal = spacing.space_xl, vertical = spacing.space_md)
            )
        }

        // The list builder is rebuilt only when sections, the selection flag or the click callback
        // change. A change to searchQuery alone reuses it.
        val listContent = remember<LazyListScope.() -> Unit>(sections, isCostCenterSelected, onItemClick) {
            {
                // The recent section, meaning both its header and its items, is left out
                // completely when showSection is false.
                if (sections.recent.showSection) {
                    stickyHeader {
                        ListDividerItem(
                            header = sections.recent.header,
                            isCostCenterSelected = isCostCenterSelected,
                        )
                    }

                    // The "_recent" suffix keeps keys unique when the same cost center appears in
                    // both sections; for example, fullName "North" becomes "North_recent" here and
                    // "North_results" below. Within one section, fullName must be unique, because
                    // LazyColumn rejects duplicate keys.
                    items(
                        items = sections.recent.items,
                        key = { it.item.fullName + "_recent" }
                    ) { item ->
                        CostCenterItem(
                            center = item,
                            onItemClick = onItemClick
                        )
                    }
                }

                // The results header is always shown, even when the results list is empty.
                stickyHeader {
                    ListDividerItem(
                        header = sections.results.header,
                        isCostCenterSelected = isCostCenterSelected,
                    )
                }

                // Results rows use the "_results" suffix, so their keys never collide with the
                // recent rows above.
                items(
                    items = sections.results.items,
                    key = { it.item.fullName + "_results" }
                ) { item ->
                    CostCenterItem(
                        center = item,
                        onItemClick = onItemClick
                    )
                }
            }
        }

        LazyColumn(content = listContent)
    }
}

/**
 * A row shows the cost center's full name. Clicking it passes the wrapped CostCenterValueItem, not
 * the list wrapper, to onItemClick.
 */
@Composable
private fun CostCenterItem(
    center: CostCenterListItem.CostCenter,
    onItemClick: (CostCenterValueItem) -> Unit,
) {
    PctyListCell(
        cellContent = {
            Label(
                text = center.item.fullName,
                modifier = Modifier.padding(horizontal = spacing.space_xs, vertical = spacing.space_lg),
                style = legacyBody1Regular
            )
        },
        onClick = { onItemClick(center.item) },
        showDivider = true,
        trailingContent = {
            if (center.isSelected) {
                // The checkmark appears only on rows whose isSelected is true, and unselected rows
                // get no trailing content.
                Icon(
                    id = PctyR.drawable.ic_checkmark_not_filled,
                    modifier = Modifier.size(PctyIconSize.Sm.value),
                    tint = legacyGreen1000
                )
            }
        }
    )
}

/**
 * A section header puts the title on the left and, where enabled, an assigned or unassigned marker
 * on the right.
 */
@Composable
private fun ListDividerItem(
    header: CostCenterListItem.Header,
    isCostCenterSelected: Boolean,
) {
    // The filled background and the row layout are what make the sticky header cover rows that
    // scroll beneath it.
    Row(
        modifier = Modifier.fillMaxWidth().background(legacyHeaderFillColor)
            .padding(horizontal = spacing.space_xl, vertical = spacing.space_md),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) gives the title half of the row when the marker is shown and the full width
        // when it is not.
        Text(
            text = header.title.asString(),
            style = legacyBody2Bold,
            color = legacyTextLight,
            modifier = Modifier.weight(1f)
        )

        // Only headers with this flag show the marker, and its text and colour follow
        // isCostCenterSelected: with no selection it reads unassigned in the error red, and once a
        // cost center is selected it reads assigned in the light text colour.
        if (header.isSelectedCostCenterFlagVisible) {
            Text(
                text = if (isCostCenterSelected) {
                    stringResource(R.string.punch_cost_centers_title_assigned)
                } else {
                    stringResource(R.string.punch_cost_centers_title_unassigned)
                },
                style = legacyBody2Bold,
                color = if (isCostCenterSelected) legacyTextLight else legacyErrorRed,
                textAlign = TextAlign.End,
                modifier = Modifier.weight(1f)
            )
        }
    }
}
