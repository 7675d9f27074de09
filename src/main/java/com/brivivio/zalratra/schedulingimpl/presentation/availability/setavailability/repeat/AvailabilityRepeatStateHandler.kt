/*
 * Defines the state operations behind the repeat screen: a starting UiState, a flow of later
 * states, and mutators for the repeat mode, interval, unit, weekdays, monthly selection and end.
 * UiState wraps the current RepeatUiState that the screen renders and saves.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat

import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.components.EveryPickerUnit
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState
import java.time.DayOfWeek
import kotlinx.coroutines.flow.Flow

interface AvailabilityRepeatStateHandler {

    val initialUiState: UiState

    val uiStateFlow: Flow<UiState>

    fun setNever()

    fun setEvery()

    fun setSkipCount(skipCount: Int)

    fun setUnit(unit: EveryPickerUnit)

    fun toggleDay(day: DayOfWeek)

    fun setMonthlySelection(selection: MonthlySelectionUiState)

    fun setEnd(end: RepeatUiState.EndUiState)

    data class UiState(
        val repeat: RepeatUiState,
    )
}
