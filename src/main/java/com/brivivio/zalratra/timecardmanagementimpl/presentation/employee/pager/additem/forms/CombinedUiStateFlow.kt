/*
 * Merges an array of flows into one flow of FormViewModel.UiState. Once every source has emitted,
 * each new emission rebuilds the state from the latest values, read by position. The array must
 * therefore follow the field order: date, date state, time entry, notes, off-day states, then the
 * save-enabled flag.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

internal class CombinedUiStateFlow(private val flows: Array<Flow<*>>) :
    Flow<FormViewModel.UiState> {
    suspend override fun collect(collector: FlowCollector<FormViewModel.UiState>) {
        combine(*flows) { it.toUiState() }.collect(collector)
    }

    /**
     * The first two entries use safe casts, so a value of the wrong type becomes null. The
     * remaining casts throw ClassCastException on a mismatch.
     */
    private fun Array<*>.toUiState(): FormViewModel.UiState {
        var index = 0
        return FormViewModel.UiState(
            timeCardDate = this[index++] as? TimeCardDate,
            timeCardDateState = this[index++] as? TimeCardDateState,
            timeEntryUiState = this[index++] as FormUiState.TimeEntryUiState,
            notesUiState = this[index++] as NotesUiState,
            offDayTypeUiStates = this[index++] as ImmutableList<OffDayUiState>,
            isSaveEnabled = this[index] as Boolean
        )
    }
}
