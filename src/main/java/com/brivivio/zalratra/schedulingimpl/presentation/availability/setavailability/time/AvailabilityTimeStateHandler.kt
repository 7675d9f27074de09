/*
 * Holds the editable start and end times of an availability range, plus which end is being edited
 * and an error flag, as four separate flows merged into one UiState stream. When no range is
 * given, the start and end default to the current hour and the following hour, on the hour. Each
 * setter clears the error flag before changing its own field, so an error stays visible only until
 * the next edit. setError is the only way to raise it.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.time

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalTime
import com.brivivio.zalratra.corepresentation.models.TimeRange
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.time.AvailabilityTimeStateHandler.UiState.SelectionUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.datetime.LocalTime

class AvailabilityTimeStateHandler(
    private val timeProvider: TimeProvider,
    timeRange: TimeRange?,
) {

    private fun getCurrentHour(): Int {
        return timeProvider.getLocalTime().hour
    }

    /**
     * Example: at 23:40 with a null range, from is 23:00 and to is (23 + 1).mod(24) = 0, giving
     * 00:00.
     */
    val initialState = UiState(
        selection = SelectionUiState.Start,
        from = timeRange?.from ?: LocalTime(getCurrentHour(), 0),
        to = timeRange?.to
            ?: LocalTime((getCurrentHour() + 1).mod(24), 0), // one hour after now, wrapping past midnight
        error = false,
    )

    /**
     * Each field gets its own flow, so one setter changes only its field and leaves the others as
     * they were.
     */
    private val selection = MutableStateFlow(initialState.selection)
    private val from = MutableStateFlow(initialState.from)
    private val to = MutableStateFlow(initialState.to)
    private val error = MutableStateFlow(initialState.error)

    /**
     * combine rebuilds a UiState whenever any of the four flows changes, passing the values in
     * constructor order; since each MutableStateFlow always holds a value, it emits right away.
     */
    val uiStateFlow: Flow<UiState> = combine(selection, from, to, error, ::UiState)

    fun setSelection(selection: SelectionUiState) {
        error.value = false
        this.selection.value = selection
    }

    fun setStart(time: LocalTime) {
        error.value = false
        from.value = time
    }

    fun setEnd(time: LocalTime) {
        error.value = false
        to.value = time
    }

    fun setError() {
        error.value = true
    }

    data class UiState(
        val selection: SelectionUiState,
        val from: LocalTime,
        val to: LocalTime,
        val error: Boolean,
    ) {
        /**
         * Only tells which end of the range is being edited; the times stay in from and to.
         */
        enum class SelectionUiState {
            Start,
            End,
        }
    }
}
