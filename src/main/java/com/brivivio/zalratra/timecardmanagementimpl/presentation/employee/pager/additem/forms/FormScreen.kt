/*
 * Hosts the add-item form: FormScreen obtains FormViewModel from a Koin scope through the screen's
 * ViewModelStore, hands it the form parameters, and turns its one-off UI events into focus
 * changes, navigation, picker dialogs and the final result sent back. Results returning from the
 * type, cost center, amount and recurrence screens go into the matching view model setters,
 * closing the loop that those navigation events open. The view model's state drives
 * FormScreenContent, which wraps a scaffold around an error, loading or loaded body.
 * FormScreenLoaded then picks the concrete form by the form state's subtype, and the view model
 * serves as the FormContract behind every scaffold and form callback.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.dialog.createDatePickerDialog
import com.brivivio.zalratra.corepresentation.components.dialog.createTimePickerDialog
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.recurrence.Recurrence
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.LoadingProblemContent
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.AdjustmentAmountScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.CostCentersScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.RecurrenceScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.TypeSelectionScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.FormResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.FormViewModel.UiEvent
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.FormViewModel.UiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.adjustment.flat.FlatRateAdjustmentForm
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.adjustment.piece.PieceRateAdjustmentForm
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.event.EventForm
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormParameters
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.timeentry.TimeEntryForm
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import java.math.BigDecimal
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
internal fun FormScreen(
    navigator: ScreenNavigator,
    parameters: FormParameters,
    typeRecipient: ResultRecipient<TypeSelectionScreenDestination, TypeSelection>,
    costCentersRecipient: ResultRecipient<CostCentersScreenDestination, CostCenterSelection>,
    adjustFlatAmountRecipient: ResultRecipient<AdjustmentAmountScreenDestination, BigDecimal?>,
    recurrenceRecipient: ResultRecipient<RecurrenceScreenDestination, Recurrence?>,
    formFlowResultBackNavigator: ResultBackNavigator<FormResult>,
    onNavigateUp: () -> Unit
) {
    // Resolve the view model from the global or the user session Koin scope
    val koinScope: Scope = if (FormViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Without an owner there is no store to keep the view model in, so the screen fails at once
    // instead of creating an unscoped instance.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // Keyed on parameters, so the same definition lambda is kept across recompositions and only
    // rebuilt when the parameters change; it passes the parameters as the single Koin constructor
    // argument.
    val parametersDefinition = remember(parameters) { { ParametersHolder(mutableListOf<Any?>(parameters)) } }
    // The store returns an existing FormViewModel if one is already held, so parameters given here
    // only shape a newly created instance; later changes reach it through reinitialize below.
    val viewModel = resolveViewModel(
        FormViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        parametersDefinition
    )

    // Collected only while the lifecycle is at least started, so state updates in the background
    // do not recompose the screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val localFocusManager = LocalFocusManager.current

    // Runs on first composition and again whenever parameters change, keeping a reused view model
    // in step with the current arguments.
    LaunchedEffect(parameters) {
        viewModel.reinitialize(parameters)
    }

    // Keyed on Unit, so onDispose runs once, when FormScreen leaves composition, not on
    // recomposition.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.onDispose()
        }
    }

    // Handle one-off UI events while the screen is at least started
    val uiEvents = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(key1 = uiEvents) {
        // Collection is cancelled when the screen drops below started and begins again when it
        // returns, so navigation and dialogs are not triggered while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvents.collect { uiEvent ->
                launch {
                    when (uiEvent) {
                        is UiEvent.ClearFocus -> {
                            localFocusManager.clearFocus()
                        }

                        is UiEvent.NavigateUp -> {
                            onNavigateUp()
                        }

                        is UiEvent.NavigateToTypeSelection -> {
                            navigator.navigate(TypeSelectionScreenDestination(navArgs = uiEvent.navArgs))
                        }

                        is UiEvent.NavigateToRecurrence -> {
                            navigator.navigate(RecurrenceScreenDestination(navArgs = uiEvent.navArgs))
                        }

                        is UiEvent.AdjustFlatAmount -> {
                            navigator.navigate(AdjustmentAmountScreenDestination(navArgs = uiEvent.navArgs))
                        }

                        is UiEvent.NavigateToCostCenters -> {
                            navigator.navigate(CostCentersScreenDestination(navArgs = uiEvent.navArgs))
                        }

                        is UiEvent.ShowTimePickerDialog -> {
                            createTimePickerDialog(
                                value = uiEvent.time,
                                onValueChange = { time -> viewModel.onTimeChange(uiEvent.type, time) },
                                context = context,
                                is24HourView = uiEvent.is24HourFormat
                            )
                        }

                        is UiEvent.ShowDatePickerDialog -> {
                            createDatePickerDialog(
                                context = context,
                                value = uiEvent.dateRangeData.date,
                                onValueChange = { date -> date?.let(viewModel::onDateChange) },
                                maxDate = uiEvent.dateRangeData.maxDate,
                                minDate = uiEvent.dateRangeData.minDate
                            )
                        }

                        is UiEvent.FormSent -> {
                            // Ends the form flow and delivers the result to whichever screen
                            // started it.
                            formFlowResultBackNavigator.navigateBack(uiEvent.result)
                        }
                    }
                }
            }
        }
    }

    // Registered on every composition; a value returned from a destination opened by the
    // navigation events above is passed to the matching view model setter.
    typeRecipient.onNavResultValue(viewModel::onTypeChange)
    costCentersRecipient.onNavResultValue(viewModel::onCostCentersChange)
    adjustFlatAmountRecipient.onNavResultValue(viewModel::onAmountChange)
    recurrenceRecipient.onNavResultValue(viewModel::onRecurrenceChange)

    FormScreenContent(
        uiState = uiState,
        contract = viewModel
    )
}

@Composable
private fun FormScreenContent(uiState: UiState, contract: FormContract) {
    // Controls are disabled while a request is in progress, and the save or submit bar appears
    // only once a form has loaded.
    FormScaffold(
        title = uiState.title.asString(),
        isEnabled = !uiState.isProgressing,
        isBottomBarVisible = uiState is UiState.Loaded,
        onCloseButtonClick = remember(contract) { contract::onCloseButtonClick },
        onBottomBarButtonClick = remember(contract) { contract::onSaveButtonClick },
        errorBanner = uiState.errorBanner,
        acknowledgementDialog = uiState.acknowledgementDialog,
        onAcknowledgeDialogAcceptClick = remember(contract) { contract::onAcknowledgementDialogAcceptClick },
        onAcknowledgeDialogCancelClick = remember(contract) { contract::onAcknowledgementDialogCancelClick },
        bottomBarButtonText = uiState.bottomBarButtonText.asString()
    ) {
        // The scaffold stays the same for every state; only its body changes between the problem
        // view, the loading view and the loaded form.
        when (uiState) {
            is UiState.Error -> LoadingProblemContent()
            is UiState.Loading -> FormLoadingContent()
            is UiState.Loaded -> FormScreenLoaded(
                uiState = uiState,
                contract = contract
            )
        }
    }
}

// Time entries using a correction are submitted, everything else is saved
internal val UiState.bottomBarButtonText: UiText.StringResource
    get() = when (this) {
        is UiState.Loaded -> {
            // For example, a loaded time entry with useCorrection true shows the submit label,
            // while a loaded flat rate form, or any loading or error state, shows the save label.
            when (form) {
                is FormUiState.TimeEntryUiState -> if (form.useCorrection)
                    UiText.StringResource(R.string.tcm_forms_cta_submit_button)
                else
                    UiText.StringResource(R.string.tcm_forms_cta_save_button)

                else -> UiText.StringResource(R.string.tcm_forms_cta_save_button)
            }
        }

        else -> UiText.StringResource(R.string.tcm_forms_cta_save_button)
    }

/**
 * Chooses the form composable from the loaded form's subtype; each form gets the same contract, so
 * all user input goes back to the one view model.
 */
@Composable
private fun FormScreenLoaded(
    uiState: UiState.Loaded,
    contract: FormContract
) {
    when (uiState.form) {
        is FormUiState.PayTypeEntryUiState -> EventForm(
            payTypeEntryForm = uiState.form,
            formContract = contract
        )

        is FormUiState.FlatRateUiState -> FlatRateAdjustmentForm(
            form = uiState.form,
            formContract = contract
        )

        is FormUiState.PieceRateUiState -> PieceRateAdjustmentForm(
            form = uiState.form,
            formContract = contract
        )

        is FormUiState.TimeEntryUiState -> TimeEntryForm(
            timeEntry = uiState.form,
            formContract = contract
        )

        // A loaded state without a form draws nothing.
        null -> Unit
    }
}
