/*
 * Loads the open shifts for one fixed date and publishes them to the add-shift screen as a
 * StateFlow. loadData first sets Loading, then asks the use case for shifts from selectedDate to
 * the next day. On success it maps each shift into a list item marked UnassignedShift; on failure
 * it sets Error. Every state carries the same selectedDate, so the header date stays put while the
 * list content changes.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.addshift

import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchAvailableShiftsUseCase
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availableshift.AvailableShiftDataUiState
import com.brivivio.zalratra.schedulingimpl.presentation.utils.formatShiftSubtitleInList

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus

class AddShiftStateHandler(
    private val selectedDate: LocalDate,
    private val fetchAvailableShiftsUseCase: FetchAvailableShiftsUseCase
) {
    sealed class UiState {
        abstract val date: LocalDate

        data class Error(override val date: LocalDate) : UiState()
        data class Loading(override val date: LocalDate) : UiState()
        data class Loaded(
            override val date: LocalDate,
            val shifts: ImmutableList<AvailableShiftDataUiState>
        ) : UiState()

        /**
         * Gives the abbreviated weekday, short month name and day of month, with no year.
         */
        val formattedDate: String
            get() = date.format("EEE, MMM d")
    }

    /**
     * The handler starts in Loading, so the screen shows a loading state before loadData has ever
     * run.
     */
    private val _uiState: MutableStateFlow<UiState> =
        MutableStateFlow(UiState.Loading(selectedDate))
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private fun setLoading() {
        _uiState.value = UiState.Loading(selectedDate)
    }

    private fun setError() {
        _uiState.value = UiState.Error(selectedDate)
    }

    private fun setLoaded(shifts: ImmutableList<AvailableShiftDataUiState>) {
        _uiState.value = UiState.Loaded(selectedDate, shifts)
    }

    /**
     * This runs on the caller's coroutine. Each call restarts from Loading, and the state left by
     * the latest call replaces any earlier result.
     */
    suspend fun loadData() {
        setLoading()
        // DatePeriod addition rolls over month ends, so a selectedDate on the 31st gives the 1st
        // of the next month as the end of the range.
        val tomorrow = selectedDate.plus(DatePeriod(days = 1))
        // The user's own shifts are left out. An empty subtitle becomes a null hint, and a zero or
        // negative count becomes null.
        fetchAvailableShiftsUseCase.fetchAvailableShifts(
            from = selectedDate,
            to = tomorrow,
            includeMyShifts = false
        ).onSuccess { shifts ->
            setLoaded(
                shifts =
                    shifts.map { shift ->
                        AvailableShiftDataUiState(
                            id = shift.id,
                            type = ShiftTypeUiState.UnassignedShift,
                            time = shift.time,
                            duration = shift.duration,
                            subtitle = formatShiftSubtitleInList(shift.costCenters.orEmpty(), shift.position).ifEmpty { null },
                            status = shift.status,
                            avatarData = null,
                            availableShiftCount = shift.availableShiftCount?.takeIf { it > 0 }
                        )
                    }.toImmutableList()
            )
        }.onFailure {
            // Any failure replaces the current state with Error, and the exception itself is not
            // kept.
            setError()
        }
    }
}
