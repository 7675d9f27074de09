/*
 * Shows a full-screen list of cost center levels with back, close and save actions. Clicks go to a
 * Koin-resolved view model, which returns them as UiEvents. The collector turns those events into
 * calls to the caller's callbacks. The list itself comes from the caller's parameter and is never
 * read from the view model.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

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
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem

import kotlinx.coroutines.launch

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Only the navigation callbacks given here are invoked, and only from the event collector below.
 * The Content composable never calls them directly, so every action makes a round trip through the
 * view model.
 */
@OptIn(KoinInternalApi::class)
@Composable
internal fun CostCentersOverviewScreen(
    selectedCostCenterLevels: List<CostCenterLevelItem>,
    onCostCenterLevelClick: (CostCenterLevelItem) -> Unit,
    onBackButtonClick: () -> Unit,
    onCloseButtonClick: () -> Unit,
    onSaveButtonClick: () -> Unit,
) {
    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope = if (CostCentersOverviewViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when composed outside any
    // ViewModelStoreOwner, for example in a bare preview.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The instance lives in the owner's ViewModelStore, so recomposition gets the same view model
    // back instead of creating a new one. The null arguments leave the optional resolution inputs
    // unset.
    val viewModel: CostCentersOverviewViewModel = resolveViewModel(
        CostCentersOverviewViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null,
    )

    val uiEvent = viewModel.uiEvent
    // The lifecycle is read here so that the effect below can pause collection while the screen is
    // not started.
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the flow instance, so the effect restarts only if the view model exposes a
    // different uiEvent object.
    LaunchedEffect(uiEvent) {
        // Collection runs only while the lifecycle is at least STARTED. It is cancelled on stop
        // and begins again on the next start.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each event is handled in its own child coroutine, so collection moves on to the next
            // event at once. Handlers are cancelled together with this lifecycle-bound scope.
            uiEvent.collect { event ->
                launch {
                    // The when has no else branch, so a new UiEvent subtype must be added here.
                    when (val costCentersEvent = event) {
                        is CostCentersOverviewViewModel.UiEvent.PropagateBackButtonClick -> onBackButtonClick.invoke()
                        is CostCentersOverviewViewModel.UiEvent.PropagateCloseButtonClick -> onCloseButtonClick.invoke()
                        is CostCentersOverviewViewModel.UiEvent.PropagateCostCenterLevelClick ->
                            onCostCenterLevelClick.invoke(costCentersEvent.costCenterLevel)
                        is CostCentersOverviewViewModel.UiEvent.PropagateSaveButtonClick -> onSaveButtonClick.invoke()
                    }
                }
            }
        }
    }

    // Passes the view model's handlers rather than the caller's callbacks. Each tap therefore
    // reaches the caller only through the UiEvent collector above.
    CostCentersOverviewScreenContent(
        selectedCostCenterLevels = selectedCostCenterLevels,
        onCostCenterLevelClick = viewModel::onCostCenterLevelClick,
        onCloseButtonClick = viewModel::onCloseButtonClick,
        onBackButtonClick = viewModel::onBackButtonClick,
        onSaveButtonClick = viewModel::onSaveButtonClick,
    )
}

/**
 * Lays out the screen in a scaffold: a top bar with a start-aligned title, back and close actions,
 * a bottom bar with one full-width primary save button, and the level list as the body.
 */
@Composable
private fun CostCentersOverviewScreenContent(
    selectedCostCenterLevels: List<CostCenterLevelItem>,
    onCostCenterLevelClick: (CostCenterLevelItem) -> Unit,
    onCloseButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit,
    onSaveButtonClick: () -> Unit,
) {
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                labelContent = {
                    Text(text = stringResource(R.string.punch_cost_centers_title))
                },
                labelAlignment = Alignment.CenterStart,
                startAction = {
                    PctyTopBarBackButton(onClick = onBackButtonClick)
                },
                endAction = {
                    PctyTopBarCloseButton(
                        onClick = onCloseButtonClick,
                    )
                },
            )
        },
        bottomBar = {
            PctyBottomBar(
                content = {
                    PctyButton(
                        text = stringResource(R.string.punch_cost_center_button_save),
                        type = PctyButtonType.Common.Primary,
                        onClick = onSaveButtonClick,
                        modifier = Modifier.padding(spacing.space_xl),
                        width = PctyButtonWidth.Fill,
                    )
                },
            )
        },
    ) {
        // Only the list body needs the level data; the bars use just the button callbacks.
        ScreenContent(
            selectedCostCenterLevels = selectedCostCenterLevels,
            onCostCenterLevelClick = onCostCenterLevelClick,
        )
    }
}

@Composable
private fun ScreenContent(
    selectedCostCenterLevels: List<CostCenterLevelItem>,
    onCostCenterLevelClick: (CostCenterLevelItem) -> Unit,
) {
    // Fills the space the scaffold leaves and composes only the visible rows. An empty list
    // renders an empty area with the bars still shown.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        // No key is given, so rows are identified by their position in the list.
        items(selectedCostCenterLevels) { item ->
            CostCenterItem(
                item = item,
                onCostCenterLevelClick = onCostCenterLevelClick,
            )
        }
    }
}

/**
 * Draws one level row: the level title at the start and, at the end, the assigned cost center name
 * or the unassigned text. A chevron is shown only when the level is editable.
 */
@Composable
fun CostCenterItem(
    item: CostCenterLevelItem,
    onCostCenterLevelClick: (CostCenterLevelItem) -> Unit,
) {
    PctyListCell(
        cellContent = {
            Label(
                text = item.title,
                style = legacyBody1Regular,
                color = legacyTextLight,
                maxLines = 1,
                modifier = Modifier.padding(
                    top = spacing.space_lg,
                    end = spacing.space_lg,
                    bottom = spacing.space_lg,
                ),
            )
        },
        showDivider = true,
        onClick = if (item.isEditable) {
            { onCostCenterLevelClick(item) }
        } else {
            // Non-editable rows get no click handler, so only editable rows call
            // onCostCenterLevelClick.
            null
        },
        trailingContent = {
            TitleWithTrailingItem(
                title = item.costCenterItem?.fullName
                    ?: stringResource(R.string.punch_cost_centers_title_unassigned),
                showChevron = item.isEditable,
                color = if (item.costCenterItem?.fullName == null && item.isEditable) {
                    legacyErrorRed
                } else {
                    legacyTextDark
                },
            )
        },
        trailingContentDimension = Dimension.fillToConstraints,
    )
}

@Composable
private fun CostCenterItemPreview() {
    LegacyBrivivioTheme {
    }
}
