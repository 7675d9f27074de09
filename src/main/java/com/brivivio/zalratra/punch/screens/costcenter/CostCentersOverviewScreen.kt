/*
 * Shows the cost center levels passed in by the caller as a scrolling list, each row pairing a
 * level title with its assigned value or an unassigned label, inside a sheet-style scaffold with
 * back, close and save controls. The public composable first registers a Koin view model
 * definition if none exists, which must happen before the view model is resolved. All button and
 * row clicks go to that view model, and only the events on its uiEvent stream reach the caller's
 * callbacks. The private overloads are stateless and render from the list and lambdas alone.
 */
package com.brivivio.zalratra.punch.screens.costcenter

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.tooling.preview.Preview
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.theme.body1Regular
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed as errorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark as textDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight as textLight
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punch.screens.model.CostCenterValueItem
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase

import kotlinx.coroutines.launch

@Composable
fun CostCentersOverviewScreen(
    injector: Injector,
    selectedCostCenterLevels: List<CostCenterLevelItem>,
    onCostCenterLevelClick: (CostCenterLevelItem) -> Unit,
    onBackButtonClick: () -> Unit,
    onCloseButtonClick: () -> Unit,
    onSaveButtonClick: () -> Unit
) {
    // Register the view model factory only once
    if (!injector.koinApp.koin.containsDefinition(CostCentersOverviewViewModel::class)) {
        // The containsDefinition check runs on every recomposition, so the module is added on the
        // first call only. The factory below calls get for TrackAnalyticsActionUseCase, so that
        // use case must be defined in the same Koin instance or creating the view model fails.
        injector.modules(
            module {
                InjectorModuleDefinition(
                    this.module.viewModel {
                        // Koin runs this lambda when the view model is first requested, not when
                        // the module is added.
                        CostCentersOverviewViewModel(get<TrackAnalyticsActionUseCase>())
                    }
                )
            }
        )
    }
    // The scope is chosen by a type check on the KClass value: the global scope when the check
    // holds, otherwise the user-session scope.
    val scope = if (CostCentersOverviewViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    // This is resolved from the scope chosen above, so the view model's lifetime follows whichever
    // scope that is.
    val costCentersOverviewViewModel = koinViewModel<CostCentersOverviewViewModel>(scope = scope)
    // Keyed on the uiEvent object, so collection restarts only if the view model hands out a
    // different stream, and it is cancelled when this composable leaves composition.
    LaunchedEffect(costCentersOverviewViewModel.uiEvent) {
        costCentersOverviewViewModel.uiEvent.collect { event ->
            launch {
                when (event) {
                    is CostCentersOverviewViewModel.UiEvent.PropagateBackButtonClick -> {
                        onBackButtonClick()
                    }
                    is CostCentersOverviewViewModel.UiEvent.PropagateCloseButtonClick -> {
                        onCloseButtonClick()
                    }
                    is CostCentersOverviewViewModel.UiEvent.PropagateCostCenterLevelClick -> {
                        onCostCenterLevelClick(event.costCenterLevel)
                    }
                    is CostCentersOverviewViewModel.UiEvent.PropagateSaveButtonClick -> {
                        onSaveButtonClick()
                    }
                }
            }
        }
    }
    // The level list goes straight from the caller to the UI, but every click is bound to a view
    // model method, so a caller callback runs only if the matching UiEvent comes back through the
    // collector above.
    CostCentersOverviewScreen(
        costCenterLevels = selectedCostCenterLevels,
        onCostCenterLevelClick = costCentersOverviewViewModel::onCostCenterLevelClick,
        onCloseButtonClick = costCentersOverviewViewModel::onCloseButtonClick,
        onBackButtonClick = costCentersOverviewViewModel::onBackButtonClick,
        onSaveButtonClick = costCentersOverviewViewModel::onSaveButtonClick
    )
}

/**
 * Stateless overload that needs no injector or view model, which lets the preview below render it
 * with plain lambdas.
 */
@Composable
private fun CostCentersOverviewScreen(
    costCenterLevels: List<CostCenterLevelItem>,
    onCostCenterLevelClick: (CostCenterLevelItem) -> Unit,
    onCloseButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit,
    onSaveButtonClick: () -> Unit
) {
    // The scaffold takes three slots: the top bar holds the title, back button and close action,
    // the bottom bar holds the save button, and the content slot holds the list.
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                title = {
                    Text(
                        stringResource(
                            com.brivivio.zalratra.punch.R.string.punch_cost_centers_title
                        )
                    )
                },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarBackButton(
                        onClick = onBackButtonClick
                    )
                },
                actions = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = com.brivivio.zalratra.corepresentation.R.drawable.ic_close),
                        onClick = onCloseButtonClick,
                        contentDescription = null
                    )
                }
            )
        },
        bottomBar = {
            PctyBottomBar {
                // Loading and disabled are fixed to false, so save can be tapped at any time, even
                // with unassigned levels in the list.
                OneButtonContent(
                    buttonText = stringResource(
                        id = com.brivivio.zalratra.punch.R.string.punch_cost_center_button_save
                    ),
                    isLoading = false,
                    isDisabled = false,
                    onClick = onSaveButtonClick
                )
            }
        },
        content = {
            ScreenContent(
                costCenterLevels = costCenterLevels,
                onCostCenterLevelClick = onCostCenterLevelClick
            )
        }
    )
}

@Composable
private fun ScreenContent(
    costCenterLevels: List<CostCenterLevelItem>,
    onCostCenterLevelClick: (CostCenterLevelItem) -> Unit
) {
    // An empty list gives an empty column, while the top and bottom bars still show.
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // No key is given, so rows are tracked by their position in the list.
        items(costCenterLevels) { costCenterItem ->
            CostCenterItem(
                item = costCenterItem,
                onClick = onCostCenterLevelClick
            )
        }
    }
}

/**
 * One row: the level title on the left, and the assigned value or the unassigned label on the
 * right.
 */
@Composable
private fun CostCenterItem(
    item: CostCenterLevelItem,
    onClick: (CostCenterLevelItem) -> Unit
) {
    // The label is cut to one line and padded on top, end and bottom by the same dimension.
    PctyListCell(
        cellContent = {
            Label(
                text = item.title,
                modifier = Modifier
                    .padding(
                        top = dimensionResource(id = com.brivivio.zalratra.corepresentation.R.dimen.dimen_3),
                        end = dimensionResource(id = com.brivivio.zalratra.corepresentation.R.dimen.dimen_3),
                        bottom = dimensionResource(id = com.brivivio.zalratra.corepresentation.R.dimen.dimen_3)
                    ),
                maxLines = 1,
                style = body1Regular,
                color = textLight
            )
        },
        showDivider = true,
        trailingContent = {
            TitleWithTrailingItem(
                title = item.costCenterItem?.fullName
                    ?: stringResource(id = com.brivivio.zalratra.punch.R.string.punch_cost_centers_title_unassigned),
                showChevron = item.isEditable,
                color = if (item.costCenterItem?.fullName == null) errorRed else textDark
            )
        },
        onClick = if (item.isEditable) remember(onClick, item) { { onClick(item) } } else null,
        trailingContentDimension = Dimension.fillToConstraints
    )
}

/**
 * Covers three rows: one with an assigned value, one with costCenterItem set to null, and one that
 * cannot be edited.
 */
@Preview(showBackground = true, widthDp = 480)
@Composable
private fun CostCenterItemPreview() {
    BrivivioTheme {
        // Calls the private overload directly, so the preview needs no Koin setup.
        CostCentersOverviewScreen(
            costCenterLevels = listOf(
                CostCenterLevelItem(
                    id = "id_0",
                    title = "Department",
                    isEditable = true,
                    costCenterItem = CostCenterValueItem(id = 1, code = "01", description = "Main")
                ),
                CostCenterLevelItem(
                    id = "id_1",
                    title = "Job code - Assistant Analyst",
                    isEditable = true,
                    costCenterItem = null
                ),
                CostCenterLevelItem(
                    id = "id_2",
                    title = "EEO Job Class - Assistant",
                    isEditable = false,
                    costCenterItem = null
                )
            ),
            onCostCenterLevelClick = {},
            onCloseButtonClick = {},
            onBackButtonClick = {},
            onSaveButtonClick = {}
        )
    }
}
