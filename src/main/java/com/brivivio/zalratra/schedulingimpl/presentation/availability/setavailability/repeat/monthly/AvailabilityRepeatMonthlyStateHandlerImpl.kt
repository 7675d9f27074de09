/*
 * Holds the monthly repeat choice in three state flows (custom flag, week and day), seeded from
 * the selection passed in, and turns them into a Loaded UI state. The selection flow switches on
 * the custom flag: when it is off it emits the fixed same-day-every-month option, and when it is
 * on it combines week and day. setCustomSelected fills in any missing week or day before it flips
 * the flag.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly

import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.AvailabilityRepeatMonthlyStateHandler.UiState
import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable
import com.brivivio.zalratra.schedulingimpl.presentation.utils.asLoadable
import com.brivivio.zalratra.schedulingimpl.presentation.utils.filterLoaded
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Concrete implementation of [AvailabilityRepeatMonthlyStateHandler].
 */
internal class AvailabilityRepeatMonthlyStateHandlerImpl(private val monthlySelection: MonthlySelectionUiState) : AvailabilityRepeatMonthlyStateHandler {

    private val customSelected = MutableStateFlow(value = monthlySelection is MonthlySelectionUiState.Custom)

    private val day = MutableStateFlow(value = getCustomMonthlySelectionOrNull()?.day)
    private val week = MutableStateFlow(value = getCustomMonthlySelectionOrNull()?.week)

    // Custom selection waits until both week and day are set
    private val selection = customSelected.flatMapLatest { customSelected ->
        if (customSelected)
            // filterNotNull holds back emission until both week and day are non-null, and
            // flatMapLatest drops this branch whenever the flag changes.
            combine(week.filterNotNull(), day.filterNotNull()) { week, day ->
                Loadable.Loaded(MonthlySelectionUiState.Custom(week, day))
            }
        else flowOf(Loadable.Loaded(MonthlySelectionUiState.SameDayEveryMonth))
    }

    /**
     * The state stays Loading until selection first emits.
     */
    override val initialUiState = Loadable.Loading

    override val uiStateFlow: Flow<Loadable<AvailabilityRepeatMonthlyStateHandler.UiState>> = selection
        .filterLoaded()
        .map { UiState(selection = it) }
        .asLoadable()

    private fun getCustomMonthlySelectionOrNull() = monthlySelection as? MonthlySelectionUiState.Custom

    override fun setCustomSelected(selected: Boolean) {
        // Starting from SameDayEveryMonth, day and week start null, so the first switch to custom
        // sets each to the first enum entry and combine then emits Custom(first week, first day).
        if (day.value == null) {
            day.value = getCustomMonthlySelectionOrNull()?.day
                ?: MonthlySelectionUiState.Custom.DayUiState.entries.first()
        }
        if (week.value == null) {
            week.value = getCustomMonthlySelectionOrNull()?.week
                ?: MonthlySelectionUiState.Custom.WeekUiState.entries.first()
        }
        // The flag is set last, so the combine branch already finds both values filled in and
        // emits right away.
        customSelected.value = selected
    }

    override fun setDay(day: MonthlySelectionUiState.Custom.DayUiState) {
        this.day.value = day
    }

    override fun setWeek(week: MonthlySelectionUiState.Custom.WeekUiState) {
        this.week.value = week
    }
}
