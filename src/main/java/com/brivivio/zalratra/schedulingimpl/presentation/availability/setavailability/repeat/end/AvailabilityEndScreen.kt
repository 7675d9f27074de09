package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.end

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.corepresentation.utils.EventObservingEffect
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.components.PctyDatePickerState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.components.rememberPctyDatePickerState
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.datetime.LocalDate
import org.koin.compose.koinInject

@Destination
@Composable
internal fun AvailabilityEndScreen(
    resultNavigator: ResultBackNavigator<AvailabilityEnd>,
    viewModel: AvailabilityEndViewModel = koinInject(),
) {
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

    val end = uiState.end
    // The two branches are separate call sites, so entering or leaving On uses a picker state
    // remembered apart from the other. The minimum is always the selected start date, so the end
    // cannot come before the start.
    val datePickerState = if (end is AvailabilityEndStateHandler.UiState.EndUiState.On) {
        rememberPctyDatePickerState(
            initialDate = end.date,
            minDate = getSelectedStartDate(),
        )
    } else {
        // With no chosen end date, the picker opens on the selected start date.
        rememberPctyDatePickerState(
            initialDate = getSelectedInitialEndDate() ?: getSelectedStartDate(),
            minDate = getSelectedStartDate(),
        )
    }

    AvailabilityEndContent(
        uiState = uiState,
        datePickerState = datePickerState,
        onIntent = { handleEndIntent(it, availabilityEndHandler, viewModel) },
        onDateChange = { availabilityEndHandler.setDate(it) },
    )
}

@Composable
private fun AvailabilityEndContent(
    uiState: AvailabilityEndStateHandler.UiState,
    datePickerState: PctyDatePickerState,
    onIntent: (AvailabilityEndIntent) -> Unit,
    onDateChange: (LocalDate) -> Unit,
) {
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

private fun handleEndIntent(
    intent: AvailabilityEndIntent,
    availabilityEndHandler: AvailabilityEndStateHandler,
    viewModel: AvailabilityEndViewModel,
) {
    when (intent) {
        is AvailabilityEndIntent.ClickItem -> {
            // This is exhaustive over the option types, so a new type must be handled here.
            when (intent.type) {
                AvailabilityRepeatHelper.EndAvailabilityOptionType.NEVER -> availabilityEndHandler.setNever()
                AvailabilityRepeatHelper.EndAvailabilityOptionType.ON -> availabilityEndHandler.setOn()
                AvailabilityRepeatHelper.EndAvailabilityOptionType.AFTER -> availabilityEndHandler.setAfter()
            }
        }
        is AvailabilityEndIntent.ClickSave -> viewModel.save()
    }
}
