/*
 * Converts the stored repeat-end model into the editable UI state, turning an After count into a
 * text field.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.end

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.ui.text.TextRange
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState

fun RepeatUiState.EndUiState.toUiState(): AvailabilityEndStateHandler.UiState.EndUiState {
    return when (this) {
        is RepeatUiState.EndUiState.After -> toUiState()
        RepeatUiState.EndUiState.Never -> AvailabilityEndStateHandler.UiState.EndUiState.Never
        is RepeatUiState.EndUiState.On -> AvailabilityEndStateHandler.UiState.EndUiState.On(date = date)
    }
}

fun RepeatUiState.EndUiState.After.toUiState(): AvailabilityEndStateHandler.UiState.EndUiState.After {
    // A count of 12 becomes the text "12" with selection 0 to 2, so the whole number is selected
    // and typing replaces it; a null count gives an empty field.
    val count = count?.toString()
    val state = if (count != null) {
        TextFieldState(
            initialText = count,
            initialSelection = TextRange(
                start = 0,
                end = count.length,
            ),
        )
    } else {
        TextFieldState()
    }
    return AvailabilityEndStateHandler.UiState.EndUiState.After(count = state)
}
