/*
 * Hosts a two-step add-item flow whose current step, an adjustment type picker or a form, comes
 * from FormsFlowViewModel's screen state. The view model is resolved through Koin in the local
 * ViewModelStore, and the composable observes its state and one-off events. Back presses and up
 * actions from both steps go to the view model, and a NavigateUp event from it pops the screen.
 * The result recipients and the FormResult back navigator are not used here and are handed
 * unchanged to FormScreen.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.recurrence.Recurrence
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.AdjustmentAmountScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.CostCentersScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.RecurrenceScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.TypeSelectionScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.FormResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.FormScreen
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import java.math.BigDecimal
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
internal fun FormsFlowScreen(
    navigator: ScreenNavigator,
    typeRecipient: ResultRecipient<TypeSelectionScreenDestination, TypeSelection>,
    costCentersRecipient: ResultRecipient<CostCentersScreenDestination, CostCenterSelection>,
    adjustFlatAmountRecipient: ResultRecipient<AdjustmentAmountScreenDestination, BigDecimal?>,
    recurrenceRecipient: ResultRecipient<
        RecurrenceScreenDestination,
        Recurrence?,
        >,
    formFlowResultBackNavigator: ResultBackNavigator<FormResult>,
) {
    // Global view models live in the global scope, everything else in the user session scope
    val koinScope = if (FormsFlowViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composable is placed where no
    // ViewModelStoreOwner is provided.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolving against the owner's store keeps one FormsFlowViewModel instance across
    // recompositions and configuration changes, so the current step survives them.
    val viewModel: FormsFlowViewModel = resolveViewModel(
        vmClass = FormsFlowViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = koinScope,
        parameters = null,
    )
    // State is collected only while the lifecycle is at least STARTED, and each new value triggers
    // recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keying on uiEvent restarts the collector only if the view model exposes a different flow
    // instance.
    LaunchedEffect(uiEvent) {
        // Collection is cancelled when the lifecycle drops below STARTED and starts again on
        // return, so no navigation is attempted while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is FormsFlowViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                    }
                }
            }
        }
    }
    // Overrides the system back action so the view model decides what back means for the current
    // step, rather than the screen being popped directly.
    BackHandler {
        viewModel.onNavigateUp()
    }

    // A change of screenState cross-fades between the picker and the form, and the old content
    // stays composed until its fade-out ends.
    AnimatedContent(
        targetState = uiState.screenState,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "FormsFlow",
    ) {
        // Branches on the animated target state passed in as it, not on uiState, so outgoing
        // content keeps rendering its own step while it fades.
        when (it) {
            is FormsFlowViewModel.UiState.ScreenState.FormTypePicker -> {
                // The picker calls onNavigateToForm when a type is chosen and onNavigateUp for
                // back.
                AdjustmentTypePickerScreen(
                    onNavigateUp = viewModel::onNavigateUp,
                    onNavigateToForm = viewModel::onNavigateToForm,
                    parameters = it.parameters,
                )
            }

            is FormsFlowViewModel.UiState.ScreenState.FormScreen -> {
                // FormScreen takes the same onNavigateUp as the picker, so back from either step
                // goes through the view model.
                FormScreen(
                    navigator = navigator,
                    parameters = it.parameters,
                    typeRecipient = typeRecipient,
                    costCentersRecipient = costCentersRecipient,
                    adjustFlatAmountRecipient = adjustFlatAmountRecipient,
                    recurrenceRecipient = recurrenceRecipient,
                    formFlowResultBackNavigator = formFlowResultBackNavigator,
                    onNavigateUp = viewModel::onNavigateUp,
                )
            }
        }
    }
}
