/*
 * Shows a list of cost center levels, lets the user open the assignments for a level, and returns
 * the chosen assignments to the caller. The first CostCentersScreen overload gets
 * CostCentersViewModel from Koin with the nav args as a constructor parameter. It also collects
 * the view model's state and one-off events and turns those events into navigation callbacks. It
 * then passes the state and the view model, as the CostCentersContract, to the stateless overload.
 * That overload picks the Loaded, Loading, Empty or Error content and sends button and row clicks
 * back through the contract.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.blockNestedScrolling
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.costcenters.R
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignmentResult
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.costcentersapi.presentation.components.LoadingSelectionRow
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCenterAssignmentsNavArgs
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCentersNavArgs
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun CostCentersScreen(
    navArgs: CostCentersNavArgs,
    levelAssignmentRecipient: OpenResultRecipient<CostCenterAssignmentResult>,
    resultNavigator: ResultBackNavigator<CostCenterSelection>,
    onNavigateToAssignments: (CostCenterAssignmentsNavArgs) -> Unit,
    onNavigateUp: () -> Unit,
) {
    // Global view models are resolved in the global scope, all others in the user session scope
    val koinScope = if (CostCentersViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws an IllegalStateException with this message when the composition provides no owner,
    // because the view model needs that owner's store and default extras.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The factory lambda is remembered per navArgs value, and Koin calls it to supply navArgs as
    // the parameter when it builds the view model.
    val parameters = remember(navArgs) { { ParametersHolder(mutableListOf(navArgs)) } }
    val viewModel = resolveViewModel(
        CostCentersViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = koinScope,
        parameters = parameters,
    )
    // Collection runs only while the lifecycle is at least STARTED, and each new UiState
    // recomposes the screen with it.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Results that the assignment screen sends back through this compose-destinations recipient go
    // to the view model's onAssignmentChange.
    levelAssignmentRecipient.onNavResultValue(viewModel::onAssignmentChange)

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect is keyed on the event flow, so it restarts only if that flow instance changes.
    // repeatOnLifecycle cancels the collection when the screen drops below STARTED and starts it
    // again on return, so navigation never runs while the screen is stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                when (event) {
                    is CostCentersViewModel.UiEvent.NavigateUp -> onNavigateUp()
                    is CostCentersViewModel.UiEvent.NavigateToAssignments -> onNavigateToAssignments(event.navArgs)
                    is CostCentersViewModel.UiEvent.NavigateUpWithResult -> resultNavigator.navigateBack(
                        CostCenterSelection(assignments = event.assignments),
                    )
                }
            }
        }
    }

    // The view model is passed as the contract, so the stateless overload can be driven by any
    // CostCentersContract implementation.
    CostCentersScreen(uiState = state, contract = viewModel)
}

/**
 * Renders one UiState with no view model access: the top bar always has a close button, and the
 * body and bottom bar depend on the state variant.
 */
@Composable
fun CostCentersScreen(
    uiState: CostCentersViewModel.UiState,
    contract: CostCentersContract,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                labelContent = {
                    PctyTopBarTextLabel(
                        stringResource(R.string.cost_centers_title),
                        color = legacyTextDark,
                        textAlign = TextAlign.Center,
                    )
                },
                labelAlignment = Alignment.CenterStart,
                endAction = { PctyTopBarCloseButton(onClick = contract::onCloseButtonClick) },
            )
        },
        bottomBar = {
            if (uiState is CostCentersViewModel.UiState.Loaded) {
                // The save bar exists only in the Loaded state, so onSaveButtonClick cannot fire
                // while loading, empty or failed.
                PctyBottomBar {
                    OneButtonContent(
                        buttonText = stringResource(R.string.cost_centers_cta_save_button),
                        onClick = contract::onSaveButtonClick,
                    )
                }
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        // Error shows a retry page wired to onRetryButtonClick; Empty shows a fixed placeholder
        // text.
        when (uiState) {
            is CostCentersViewModel.UiState.Loaded -> Content(uiState, contract::onTransferableLevelClick)
            is CostCentersViewModel.UiState.Loading -> LoadingContent()
            is CostCentersViewModel.UiState.Empty -> PctyEmptyStatePlaceholder(
                stringResource(R.string.cost_centers_type_selection_empty)
            )

            is CostCentersViewModel.UiState.Error -> PctyErrorPage(onRetryButtonClick = contract::onRetryButtonClick)
        }
    }
}

/**
 * Builds one full-width clickable text row per level. A tap passes that row's level value as the
 * id to onSelect, which the screen binds to onTransferableLevelClick.
 */
@Composable
private fun Content(
    uiState: CostCentersViewModel.UiState.Loaded,
    onSelect: (costCenterId: Int) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.blockNestedScrolling()
    ) {
        items(uiState.levelsWithAssignments) { levelWithAssignment ->
            Text(
                text = levelWithAssignment.description,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSelect(levelWithAssignment.level) },
            )
        }
    }
}

/**
 * Shown while in the Loading state: three placeholder rows with fixed widths of 110, 70 and 89 dp,
 * stacked top-start, stand in for the level list until data arrives.
 */
@Composable
private fun LoadingContent() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LoadingSelectionRow(110.dp)
        LoadingSelectionRow(70.dp)
        LoadingSelectionRow(89.dp)
    }
}
