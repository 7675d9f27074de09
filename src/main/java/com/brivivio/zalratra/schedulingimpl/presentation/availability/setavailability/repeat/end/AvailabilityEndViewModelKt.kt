/*
 * Maps the edited UI state back to the RepeatUiState end passed on navigation.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.end

import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState

fun AvailabilityEndStateHandler.UiState.EndUiState.toNavArgs(): RepeatUiState.EndUiState {
    return when (this) {
        is AvailabilityEndStateHandler.UiState.EndUiState.After ->
            RepeatUiState.EndUiState.After(count.text.toString().toIntOrNull())
        AvailabilityEndStateHandler.UiState.EndUiState.Never -> RepeatUiState.EndUiState.Never
        is AvailabilityEndStateHandler.UiState.EndUiState.On -> RepeatUiState.EndUiState.On(date)
    }
}
