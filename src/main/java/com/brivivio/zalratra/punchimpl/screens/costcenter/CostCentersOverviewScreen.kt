/*
 * Shows the cost center levels passed in by the caller as a list inside a sheet-like scaffold,
 * with back and close icons in the top bar and a save button at the bottom. User actions do not
 * reach the caller's callbacks directly. They go to CostCentersOverviewViewModel, which emits
 * UiEvents, and the screen collects those and forwards each one to the matching callback. Each row
 * shows the level title and the assigned value's full name, or an "unassigned" text. Only editable
 * rows get a click handler and a chevron.
 */
package com.brivivio.zalratra.punchimpl.screens.costcenter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterValueItem
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import com.brivivio.zalratra.designsystem.R as DesignSystemR

@Composable
fun CostCentersOverviewScreen(
    selectedCostCenterLevels: List<CostCenterLevelItem>,
    onCostCenterLevelClick: (CostCenterLevelItem) -> Unit,
    onBackButtonClick: () -> Unit,
    onCloseButtonClick: () -> Unit,
    onSaveButtonClick: () -> Unit,
) {
    // Global view models live in the global Koin scope, all others in the user session scope
    val koinScope = if (CostCentersOverviewViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The view model definition is resolved from the Koin scope chosen above, so its dependencies
    // come from that scope.
    val viewModel: CostCentersOverviewViewModel = koinViewModel(scope = koinScope)

    val uiEvents = viewModel.uiEvent
    // The lifecycle is captured here so that event collection can be tied to it.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect is keyed on the event flow instance, so collection restarts only if the view
    // model exposes a different flow object.
    LaunchedEffect(uiEvents) {
        // repeatOnLifecycle collects only while the owner is at least STARTED. It cancels
        // collection on stop and starts it again on the next start, so navigation callbacks are
        // not called while the screen is in the background.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvents.collect { uiEvent ->
                launch {
                    // Each event type maps one to one onto a caller callback; only the level click
                    // carries data, which is the clicked CostCenterLevelItem.
                    when (uiEvent) {
                        is CostCentersOverviewViewModel.UiEvent.PropagateCostCenterLevelClick -> onCostCenterLevelClick.invoke(uiEvent.costCenterLevel)
                        is CostCentersOverviewViewModel.UiEvent.PropagateBackButtonClick -> onBackButtonClick.invoke()
                        is CostCentersOverviewViewModel.UiEvent.PropagateCloseButtonClick -> onCloseButtonClick.invoke()
                        is CostCentersOverviewViewModel.UiEvent.PropagateSaveButtonClick -> onSaveButtonClick.invoke()
                    }
                }
            }
        }
    }

    // The list comes straight from the caller, not from view model state. The click handlers are
    // view model methods, so every action makes a round trip through uiEvent before it reaches the
    // caller.
    CostCentersOverviewScreenContent(
        list = selectedCostCenterLevels,
        onItemClick = viewModel::onCostCenterLevelClick,
        onBackButtonClick = viewModel::onBackButtonClick,
        onCloseButtonClick = viewModel::onCloseButtonClick,
        onSaveButtonClick = viewModel::onSaveButtonClick,
    )
}

/**
 * This composable is stateless and knows nothing of the view model. Its parameters are passed by
 * name, so their order here does not have to match the call site.
 */
@Composable
private fun CostCentersOverviewScreenContent(
    list: List<CostCenterLevelItem>,
    onItemClick: (CostCenterLevelItem) -> Unit,
    onCloseButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit,
    onSaveButtonClick: () -> Unit,
) {
    // The top bar holds the title, back and close actions, and the bottom bar holds the save
    // button. The list fills the remaining content slot.
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                title = {
                    Text(text = stringResource(R.string.punch_cost_centers_title))
                },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarBackButton(
                        onClick = onBackButtonClick,
                    )
                },
                actions = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = DesignSystemR.drawable.ic_close),
                        contentDescription = null,
                        onClick = onCloseButtonClick,
                    )
                },
            )
        },
        bottomBar = {
            PctyBottomBar {
                // The save button stretches to the bar's width, inset by the xl spacing on all
                // sides.
                PctyButton(
                    text = stringResource(R.string.punch_cost_center_button_save),
                    type = PctyButtonType.Common.Primary,
                    onClick = onSaveButtonClick,
                    modifier = Modifier.padding(spacing.space_xl),
                    width = PctyButtonWidth.Fill,
                )
            }
        },
    ) {
        ScreenContent(
            list = list,
            onCostCenterLevelClick = onItemClick,
        )
    }
}

@Composable
private fun ScreenContent(
    list: List<CostCenterLevelItem>,
    onCostCenterLevelClick: (CostCenterLevelItem) -> Unit,
) {
    // The list fills all of the space the scaffold content area provides.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        // No key is given, so rows are identified by their position in the list.
        items(list) { item ->
            CostCenterItem(
                item = item,
                onClick = onCostCenterLevelClick,
            )
        }
    }
}

@Composable
private fun CostCenterItem(
    item: CostCenterLevelItem,
    onClick: (CostCenterLevelItem) -> Unit,
) {
    // Each row is a divided list cell with the level title on the left, limited to one line, and
    // the assigned value on the right.
    PctyListCell(
        cellContent = {
            Label(
                modifier = Modifier.padding(
                    top = spacing.space_lg,
                    bottom = spacing.space_lg,
                    end = spacing.space_lg,
                ),
                text = item.title,
                style = legacyBody1Regular,
                color = legacyTextLight,
                maxLines = 1,
            )
        },
        onClick = if (item.isEditable) {
            // The lambda is remembered, keyed on onClick and item, so the same instance is reused
            // across recompositions while both stay equal. Non-editable items pass null instead of
            // a handler.
            remember(onClick, item) { { onClick(item) } }
        } else null,
        showDivider = true,
        trailingContent = {
            TitleWithTrailingItem(
                title = item.costCenterItem?.fullName
                    ?: stringResource(id = R.string.punch_cost_centers_title_unassigned),
                showChevron = item.isEditable,
                color = if (item.costCenterItem?.fullName == null && item.isEditable) {
                    // Red marks a missing value that the user could still set. For example, the
                    // "Department" preview item, with costCenterItem null and isEditable true,
                    // shows the unassigned text in red.
                    legacyErrorRed
                } else {
                    // The dark colour is used whenever a value is present or the row is not
                    // editable, as for the "Team" preview item with isEditable false.
                    legacyTextDark
                },
            )
        },
        trailingContentDimension = Dimension.fillToConstraints,
    )
}

/**
 * The preview renders the two styles side by side: one editable row without a value and one locked
 * row with a value.
 */
@Preview
@Composable
private fun CostCenterItemPreview() {
    LegacyBrivivioTheme {
        Column {
            CostCenterItem(
                item = CostCenterLevelItem(
                    id = "0",
                    title = "Department",
                    costCenterItem = null,
                    isEditable = true,
                ),
                onClick = {},
            )
            CostCenterItem(
                item = CostCenterLevelItem(
                    id = "0",
                    title = "Team",
                    costCenterItem = CostCenterValueItem(
                        id = 0,
                        code = "",
                        description = "Sample Company",
                    ),
                    isEditable = false,
                ),
                onClick = {},
            )
        }
    }
}
