/*
 * Hosts the cost center picker by registering and fetching a CostCenterPickerViewModel through the
 * injector, drawing CostCentersOverviewScreen from its state and turning its one-off events into
 * navigation. A ShowCostCentersAssignScreen event opens the assign picker, and the item that
 * screen sends back arrives through resultRecipient and is handed to the view model. A PostResult
 * event closes this screen and returns the chosen levels to the caller. Back and close only pop
 * the back stack, so the caller gets no result from them.
 */
package com.brivivio.zalratra.punch.screens.costcenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.parametersOf
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punch.screens.destinations.CostCentersAssignPickerScreenDestination
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punch.screens.punchpager.PunchDestinationTo
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun CostCenterPickerScreen(
    navigator: ScreenNavigator,
    injector: Injector,
    parameters: CostCenterPickerViewModel.Parameters,
    resultRecipient: ResultRecipient<CostCentersAssignPickerScreenDestination, CostCenterLevelItem>,
    resultBackNavigator: ResultBackNavigator<CostCenterPickerViewModel.Result>
) {
    // Register the view model factory the first time the screen is shown
    if (!injector.koinApp.koin.containsDefinition(CostCenterPickerViewModel::class)) {
        injector.modules(
            module {
                // The factory makes a new view model on each request, and it.get() takes the
                // Parameters object supplied by parametersOf below.
                InjectorModuleDefinition(module.factory { CostCenterPickerViewModel(it.get()) })
            }
        )
    }
    // The Koin scope the view model lives in comes from this check, with the user session scope as
    // the fallback.
    val scope = if (CostCenterPickerViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    val viewModel = koinViewModel<CostCenterPickerViewModel>(
        scope = scope,
        parameters = { parametersOf(parameters) }
    )

    // The UI recomposes on each new state, and collection pauses while the lifecycle is below
    // STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val uiEvents = viewModel.uiEvent
    // Keying on the flow restarts the collector only when the view model exposes a different flow;
    // launching per event keeps one slow navigation from holding back later events.
    LaunchedEffect(uiEvents) {
        uiEvents.collect { uiEvent ->
            launch {
                when (uiEvent) {
                    is CostCenterPickerViewModel.UiEvent.ShowCostCentersAssignScreen -> {
                        navigator.navigate(PunchDestinationTo.CostCentersAssignPicker(uiEvent.costCenterLevelItem))
                    }
                    is CostCenterPickerViewModel.UiEvent.PostResult -> {
                        resultBackNavigator.navigateBack(
                            CostCenterPickerViewModel.Result(
                                uiEvent.costCenterLevelItems
                            )
                        )
                    }
                }
            }
        }
    }

    // A cancelled pick, such as leaving the assign picker without choosing, changes nothing.
    resultRecipient.onNavResult { navResult ->
        if (navResult !is NavResult.Canceled && navResult is NavResult.Value) {
            viewModel.onCostCenterPicked(navResult.value)
        }
    }

    CostCentersOverviewScreen(
        injector = injector,
        selectedCostCenterLevels = uiState.data,
        onCostCenterLevelClick = viewModel::onItemClick,
        onBackButtonClick = { navigator.navController.popBackStack() },
        onCloseButtonClick = { navigator.navController.popBackStack() },
        onSaveButtonClick = viewModel::onSaveClick
    )
}
