/*
 * Lets the user choose how a repeating availability ends and returns that choice to the screen
 * before it. AvailabilityEndScreen takes its view model from Koin and shows the state of that view
 * model's stateHandler. Option taps are mapped by handleEndIntent onto the handler's setNever,
 * setOn and setAfter. Dates from the date picker go to the handler's setDate, and only the save
 * tap goes to the view model itself. The chosen end leaves the screen only through
 * resultNavigator, when a NavigateBackWithResult event arrives. Whichever branch builds the picker
 * state, its lowest date is the selected start date.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.end

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.components.EventObservingEffect
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.list.PctySelectableListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctySelectableListItemType
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.components.DatePicker
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.components.PctyDatePickerState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.components.rememberPctyDatePickerState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.components.rememberSelectableDates
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.end.AvailabilityEndStateHandler.UiState.EndUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.utils.formatAsOnEnd
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.SetAvailabilityScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/**
 * resultNavigator carries an AvailabilityEnd back to the screen that opened this one. It is used
 * only for the NavigateBackWithResult event.
 */
@Destination
@Composable
internal fun AvailabilityEndScreen(
    resultNavigator: ResultBackNavigator<AvailabilityEnd>,
    viewModel: AvailabilityEndViewModel = koinInject(),
) {
    // One handler both supplies the state and receives every option and date change, so reads and
    // writes go to the same object.
    val availabilityEndHandler = viewModel.stateHandler
    // The handler's initial state is shown until the flow first emits.
    val uiState by availabilityEndHandler.uiStateFlow.collectAsStateWithLifecycle(
        initialValue = availabilityEndHandler.initialUiState,
    )

    // Collect UI Events
    EventObservingEffect(viewModel.uiEventFlow) { event ->
        when (event) {
            is AvailabilityEndViewModel.UiEvent.NavigateBackWithResult -> resultNavigator.navigateBack(event.end)
        }
    }

    // Held in a local val so the is-check smart casts it, which lets end.date be read in the first
    // branch.
    val end = uiState.end
    // The two branches are separate call sites, so entering or leaving On uses a picker state
    // remembered apart from the other. The minimum is always the selected start date, so the end
    // cannot come before the start.
    val datePickerState = if (end is AvailabilityEndStateHandler.UiState.EndUiState.On) {
        // Example: tapping On calls setOn, and the next state's end is On. The picker state
        // remembered at this call site is then used instead of the other one. The effect in
        // AvailabilityEndContent restarts on it and sends its current date, if it has one, to
        // setDate.
        rememberPctyDatePickerState(
            initialSelectedDate = end.date,
            minDate = getSelectedStartDate(),
        )
    } else {
        // With no chosen end date, the picker opens on the selected start date.
        rememberPctyDatePickerState(
            initialSelectedDate = getSelectedInitialEndDate() ?: getSelectedStartDate(),
            minDate = getSelectedStartDate(),
        )
    }

    // Intents go through handleEndIntent with both the handler and the view model, while picked
    // dates go straight to the handler's setDate.
    AvailabilityEndContent(
        uiState = uiState,
        datePickerState = datePickerState,
        onIntent = { handleEndIntent(it, availabilityEndHandler, viewModel) },
        onDateChange = { availabilityEndHandler.setDate(it) },
    )
}

/**
 * Combines uiState and the picker state into one AvailabilityEndState for the page. It also runs
 * the effect that feeds picker dates back out.
 */
@Composable
private fun AvailabilityEndContent(
    uiState: AvailabilityEndStateHandler.UiState,
    datePickerState: PctyDatePickerState,
    onIntent: (AvailabilityEndIntent) -> Unit,
    onDateChange: (LocalDate) -> Unit,
) {
    // The page gets only the state and the intent callback. Date changes do not pass through
    // onIntent but through the effect below.
    AvailabilityEndPage(
        state = AvailabilityEndState(
            uiState = uiState,
            datePickerState = datePickerState,
        ),
        onIntent = onIntent,
    )

    // Forward every date picked in the date picker
    LaunchedEffect(datePickerState) {
        // snapshotFlow emits the current date as soon as it starts, so a non-null initial date
        // also reaches setDate, not only user picks. Null selections are dropped. The effect is
        // keyed on the picker state, so a new state restarts collection.
        snapshotFlow { datePickerState.selectedDate }
            .filterNotNull()
            .onEach { onDateChange(it) }
            .launchIn(this)
    }
}

/**
 * Maps each intent to exactly one call. For example, ClickItem with ON calls
 * availabilityEndHandler.setOn(), and ClickSave calls viewModel.save().
 */
private fun handleEndIntent(
    intent: AvailabilityEndIntent,
    availabilityEndHandler: AvailabilityEndStateHandler,
    viewModel: AvailabilityEndViewModel,
) {
    when (intent) {
        is AvailabilityEndIntent.ClickItem -> {
            // This is exhaustive over the option types, so a new type must be handled here.
            when (intent.type) {
                // An option tap only changes the handler's state. The choice is returned to the
                // previous screen only through a NavigateBackWithResult event.
                AvailabilityRepeatHelper.EndAvailabilityOptionType.NEVER -> availabilityEndHandler.setNever()
                AvailabilityRepeatHelper.EndAvailabilityOptionType.ON -> availabilityEndHandler.setOn()
                AvailabilityRepeatHelper.EndAvailabilityOptionType.AFTER -> availabilityEndHandler.setAfter()
            }
        }
        is AvailabilityEndIntent.ClickSave -> viewModel.save()
    }
}
