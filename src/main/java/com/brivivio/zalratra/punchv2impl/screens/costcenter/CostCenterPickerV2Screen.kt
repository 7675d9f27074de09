/*
 * Hosts the cost-center picker: it resolves its view model from a Koin scope with the nav args as
 * parameters, shows the selected levels, and turns the model's one-off events into navigation. A
 * level picked on the assign screen is passed back into the model. A PostResult event returns the
 * picked levels to the calling screen.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.brivivio.zalratra.punchv2impl.screens.destinations.CostCentersAssignV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun CostCenterPickerV2Screen(
    navigator: ScreenNavigator,
    parameters: CostCenterPickerNavArgs,
    resultRecipient: ResultRecipient<CostCentersAssignV2ScreenDestination, CostCenterLevelItem>,
    resultBackNavigator: ResultBackNavigator<CostCenterPickerViewModel.Result>
) {
    // Global view models live in the global scope, all others in the user session scope
    val koinScope = if (CostCenterPickerViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Remembered per nav-args instance, so the parameters lambda is rebuilt only when the args
    // change; Koin calls it only if it must create a new view model.
    val parametersDefinition = remember(parameters) { { parametersOf(parameters) } }
    // With no qualifier or key, repeat compositions get the instance already held in this owner's
    // ViewModelStore, so the parameters only matter on first creation.
    val model: CostCenterPickerViewModel = resolveViewModel(
        CostCenterPickerViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        parametersDefinition,
    )
    // State is collected only while the lifecycle is at least STARTED, so a stopped screen does
    // not consume updates.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    val uiEvent = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(uiEvent) {
        // Events are collected only while STARTED and collection restarts on each return to
        // STARTED, so navigation never fires from a backgrounded screen.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // Each event runs in its own child coroutine, so a slow navigation call does
                    // not hold up collecting the next event.
                    when (val pickerEvent = event) {
                        is CostCenterPickerViewModel.UiEvent.ShowCostCentersAssignScreen -> navigator.navigate(
                            CostCentersAssignV2ScreenDestination(
                                navArgs = pickerEvent.navArgs,
                            ),
                        )

                        is CostCenterPickerViewModel.UiEvent.PostResult -> resultBackNavigator.navigateBack(
                            CostCenterPickerViewModel.Result(pickerEvent.costCenterLevelItems)
                        )
                    }
                }
            }
        }
    }

    // A level chosen on the assign screen comes back here and goes to the model.
    resultRecipient.onNavResultValue(model::onCostCenterPicked)

    // Back and close both just navigate up and never return a picker result.
    CostCentersOverviewScreen(
        selectedCostCenterLevels = uiState.data,
        onCostCenterLevelClick = model::onItemClick,
        onBackButtonClick = { navigator.navigateUp() },
        onCloseButtonClick = { navigator.navigateUp() },
        onSaveButtonClick = model::onSaveClick,
    )
}
