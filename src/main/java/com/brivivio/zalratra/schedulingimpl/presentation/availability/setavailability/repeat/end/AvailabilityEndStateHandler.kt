/*
 * Contract for the repeat-end state: a flow of UiState with a starting value, plus commands that
 * switch between the three end options or set the date used by the On option.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.end

import androidx.compose.foundation.text.input.TextFieldState
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDate

interface AvailabilityEndStateHandler {

    val uiStateFlow: Flow<UiState>
    val initialUiState: UiState

    fun setNever()

    fun setOn()

    fun setAfter()

    fun setDate(date: LocalDate)

    /**
     * The screen reads only end, and its subtype decides which option row is selected.
     */
    data class UiState(
        val end: EndUiState,
    ) {
        sealed interface EndUiState {
            data object Never : EndUiState
            data class On(val date: LocalDate) : EndUiState
            /**
             * Holds the editable TextFieldState instead of a number, so the text field changes it
             * in place and readers parse the text when they need a count.
             */
            data class After(val count: TextFieldState) : EndUiState
        }
    }
}
