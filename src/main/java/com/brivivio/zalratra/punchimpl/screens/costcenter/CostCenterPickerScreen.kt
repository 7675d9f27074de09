/*
 * Composable screen that resolves the cost center picker view model from a Koin scope, draws its
 * state with the overview UI and turns its one-shot events into navigation. Events are collected
 * only while the lifecycle is at least STARTED. A level item returned by the assign screen is
 * handed back to the view model, and a PostResult event returns the chosen levels to the caller.
 */
package com.brivivio.zalratra.punchimpl.screens.costcenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.punchimpl.screens.destinations.CostCentersAssignScreenDestination
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.launch
import androidx.compose.runtime.LaunchedEffect
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun CostCenterPickerScreen(
    navigator: ScreenNavigator,
    parameters: CostCenterPickerNavArgs,
    resultRecipient: ResultRecipient<CostCentersAssignScreenDestination, CostCenterLevelItem>,
    resultBackNavigator: ResultBackNavigator<CostCenterPickerViewModel.Result>
) {
    // Koin scope the view model is resolved in
    val koinScope = if (CostCenterPickerViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition provides no store owner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on the nav args, so the lambda is rebuilt only when they change; it passes the args to
    // the view model's constructor.
    val parametersDefinition = remember(parameters) {
        { ParametersHolder(mutableListOf(parameters)) }
    }
    val viewModel: CostCenterPickerViewModel = resolveViewModel(
        CostCenterPickerViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        parametersDefinition
    )

    // Recomposes on each new UiState and stops collecting while the lifecycle is below STARTED.
    val state: CostCenterPickerViewModel.UiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Restarts only if the event flow instance changes; repeatOnLifecycle cancels collection on
    // stop and starts it again on start.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (val currentEvent = event) {
                        is CostCenterPickerViewModel.UiEvent.ShowCostCentersAssignScreen -> navigator.navigate(
                            CostCentersAssignScreenDestination(currentEvent.navArgs)
                        )

                        is CostCenterPickerViewModel.UiEvent.PostResult -> resultBackNavigator.navigateBack(
                            CostCenterPickerViewModel.Result(currentEvent.costCenterLevelItems)
                        )
                    }
                }
            }
        }
    }

    // Passes the item picked on the assign screen to onCostCenterPicked.
    resultRecipient.onNavResultValue(viewModel::onCostCenterPicked)

    val model = state.data

    // Back and close only navigate up and post no result; only PostResult sends one back.
    CostCentersOverviewScreen(
        selectedCostCenterLevels = model,
        onCostCenterLevelClick = viewModel::onItemClick,
        onBackButtonClick = { navigator.navigateUp() },
        onCloseButtonClick = { navigator.navigateUp() },
        onSaveButtonClick = viewModel::onSaveClick,
    )
}
