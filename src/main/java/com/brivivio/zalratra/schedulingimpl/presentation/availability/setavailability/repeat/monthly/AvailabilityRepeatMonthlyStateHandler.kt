/*
 * Defines the state contract for the monthly repeat screen: a starting loadable state, a flow of
 * later states, and setters for custom mode, week and day.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly

import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable
import kotlinx.coroutines.flow.Flow

internal interface AvailabilityRepeatMonthlyStateHandler {
    /**
     * A starting value that can be read without collecting uiStateFlow.
     */
    val initialUiState: Loadable<UiState>
    val uiStateFlow: Flow<Loadable<UiState>>

    fun setCustomSelected(selected: Boolean)

    fun setWeek(week: MonthlySelectionUiState.Custom.WeekUiState)

    fun setDay(day: MonthlySelectionUiState.Custom.DayUiState)

    data class UiState(
        val selection: MonthlySelectionUiState,
    )
}
