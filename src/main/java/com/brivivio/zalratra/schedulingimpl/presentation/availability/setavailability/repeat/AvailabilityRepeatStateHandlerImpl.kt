/*
 * Holds the state of a repeat-rule editor as five separate state flows, all seeded from
 * initialRepeat, and combines them into one UiState. The current type picks which RepeatUiState
 * variant gets built. Each setter writes exactly one flow. Because the flows not used by the
 * current type keep their values, switching from Weekly to Daily and back brings back the earlier
 * day selection. initialUiState wraps initialRepeat directly, so consumers have a state before the
 * combined flow first emits.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState.EndUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.endOrNull
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.components.EveryPickerUnit
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState

import java.time.DayOfWeek

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

internal class AvailabilityRepeatStateHandlerImpl(
    private val initialRepeat: RepeatUiState,
    private val timeProvider: TimeProvider,
) : AvailabilityRepeatStateHandler {

    /**
     * Decides which variant the combined state builds, while the end, skip count, monthly
     * selection and day flows keep their values whatever the type is.
     */
    private val type = MutableStateFlow(initialRepeat.toType())
    private val end = MutableStateFlow<EndUiState>(initialRepeat.endOrNull ?: EndUiState.Never)
    private val skipCount = MutableStateFlow(initialRepeat.skipCount)
    private val monthlySelection = MutableStateFlow(
        initialRepeat
            .takeIf { it is RepeatUiState.Monthly }
            ?.let { it as RepeatUiState.Monthly }
            ?.selection
            ?: MonthlySelectionUiState.SameDayEveryMonth
    )
    /**
     * When the initial rule is not Weekly, this defaults to today's day of week, read once from
     * timeProvider at construction.
     */
    private val selected = MutableStateFlow(
        initialRepeat
            .takeIf { it is RepeatUiState.Weekly }
            ?.let { it as RepeatUiState.Weekly }
            ?.selected
            ?: setOf(timeProvider.getLocalDate().dayOfWeek),
    )

    override val initialUiState = AvailabilityRepeatStateHandler.UiState(initialRepeat)

    /**
     * A null skip count falls back to 1. For example, type Weekly, count null and days {MON} give
     * Weekly(skipCount = 1, selected = {MON}, end = endState).
     */
    override val uiStateFlow: Flow<AvailabilityRepeatStateHandler.UiState> = combine(
        type, end, monthlySelection, selected, skipCount,
    ) { repeatType: RepeatType, endState: EndUiState, selection: MonthlySelectionUiState, days: Set<DayOfWeek>, count: Int? ->
        AvailabilityRepeatStateHandler.UiState(
            repeat = when (repeatType) {
                // The end, skip count and selections are left out of the result here but stay in
                // their flows, so a later switch to a repeating type restores them.
                RepeatType.Never -> RepeatUiState.Never
                RepeatType.Daily -> RepeatUiState.Daily(
                    skipCount = count ?: 1,
                    end = endState,
                )

                RepeatType.Monthly -> RepeatUiState.Monthly(
                    skipCount = count ?: 1,
                    selection = selection,
                    end = endState,
                )

                RepeatType.Weekly -> RepeatUiState.Weekly(
                    skipCount = count ?: 1,
                    selected = days,
                    end = endState,
                )
            },
        )
    }

    override fun setNever() {
        type.value = RepeatType.Never
    }

    /**
     * For example, {MON} toggled with MON stays {MON}, {MON, TUE} toggled with MON becomes {TUE},
     * and {MON} toggled with WED becomes {MON, WED}.
     */
    override fun toggleDay(day: DayOfWeek) {
        // The last remaining selected day cannot be deselected
        selected.update { set ->
            if (set.size == 1 && set.contains(day)) set
            else if (set.contains(day)) set - day
            else set + day
        }
    }

    override fun setMonthlySelection(selection: MonthlySelectionUiState) {
        monthlySelection.value = selection
    }

    override fun setEnd(end: EndUiState) {
        this.end.value = end
    }

    private fun RepeatUiState.toType() = when (this) {
        is RepeatUiState.Never -> RepeatType.Never
        is RepeatUiState.Daily -> RepeatType.Daily
        is RepeatUiState.Weekly -> RepeatType.Weekly
        is RepeatUiState.Monthly -> RepeatType.Monthly
    }

    private enum class RepeatType {
        Never,
        Daily,
        Weekly,
        Monthly,
    }

    override fun setSkipCount(skipCount: Int) {
        this.skipCount.value = skipCount
    }

    /**
     * This also switches the type away from Never, so picking a unit turns repetition on.
     */
    override fun setUnit(unit: EveryPickerUnit) {
        when (unit) {
            EveryPickerUnit.Days -> type.value = RepeatType.Daily
            EveryPickerUnit.Weeks -> type.value = RepeatType.Weekly
            EveryPickerUnit.Months -> type.value = RepeatType.Monthly
        }
    }

    /**
     * Does nothing while a repeating type is set. From Never it goes back to the initial type, or
     * to Daily if the initial rule was Never itself. For example, an initial Monthly rule set to
     * Never and then to Every becomes Monthly again.
     */
    override fun setEvery() {
        if (type.value != RepeatType.Never) return
        type.value = initialRepeat.toType().takeIf { it != RepeatType.Never } ?: RepeatType.Daily
    }
}
