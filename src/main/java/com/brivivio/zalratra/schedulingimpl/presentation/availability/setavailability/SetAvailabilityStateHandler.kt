/*
 * Keeps the set-availability form's editable fields as separate state flows and merges them into
 * one UiState stream. The flows are seeded from an existing Availability, or from defaults when
 * none is given. The top-level mappers translate the domain recurrence, end and time data into
 * repeat UI states during that seeding. Each setter writes one flow, and combine then re-emits a
 * full UiState. The mode field is derived from the deleting flag and the initial mode.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.models.TimeRange
import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability
import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability.RecurrencePattern
import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability.RecurrencePattern.RecurrenceType
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState.EndUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState.Custom
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.weekdays
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.weekendDays
import java.time.DayOfWeek
import kotlinx.coroutines.flow.*
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/** Mapper functions for converting an availability into UI State */
internal fun Availability.toRepeatUiState(): RepeatUiState {
    // Each recurrence type maps to its own repeat UI state, and the daily, weekly and monthly
    // cases share the skip count and end mapping.
    return when (this.recurrence.recurrenceType) {
        RecurrenceType.None -> RepeatUiState.Never
        RecurrenceType.Daily -> {
            RepeatUiState.Daily(
                skipCount = this.recurrence.skipCountOfDefault,
                end = this.end
            )
        }

        RecurrenceType.Weekly -> {
            RepeatUiState.Weekly(
                skipCount = this.recurrence.skipCountOfDefault,
                selected = this.recurrence.daysOfWeek?.toSet().orEmpty(),
                end = this.end
            )
        }

        RecurrenceType.Monthly -> {
            RepeatUiState.Monthly(
                skipCount = this.recurrence.skipCountOfDefault,
                // No selected days means the same day every month
                selection = this.recurrence.daysOfWeek
                    ?.takeIf { !it.isEmpty() }
                    ?.let {
                        // A non-empty day list becomes a custom week-and-day choice; for example,
                        // week 2 with [MONDAY] gives Second plus Monday.
                        MonthlySelectionUiState.Custom(
                            week = this.recurrence.weekOfMonth.toWeekUiState(),
                            day = it.toDayUiState()
                        )
                    } ?: MonthlySelectionUiState.SameDayEveryMonth,
                end = this.end
            )
        }
    }
}

/**
 * A missing skip count reads as 1, so null and 1 produce the same UI state.
 */
val RecurrencePattern.skipCountOfDefault get() = skipCount ?: 1

/** Handle date and time specific mappers */

val Availability.isAllDay get() = startTime == LocalTime(0, 0) && endTime == LocalTime(
    23, 59, 59
)

/**
 * maxOccurrences is checked first, so when both it and endDate are set, the end shows as After.
 */
val Availability.end get() = when {
    maxOccurrences.isNotNull() -> EndUiState.After(maxOccurrences)
    endDate.isNotNull() -> EndUiState.On(endDate)
    else -> EndUiState.Never
}

/**
 * The list is compared as a set, so order and duplicates don't affect the match. The weekend and
 * weekday groups are tried before single days, and any other combination, including an empty list,
 * falls back to the first declared entry.
 */
fun List<DayOfWeek>.toDayUiState(): Custom.DayUiState {
    val toSet = toSet()
    return when {
        toSet == Custom.DayUiState.weekendDays -> Custom.DayUiState.WeekendDay
        toSet == Custom.DayUiState.weekdays -> Custom.DayUiState.Weekday
        toSet == setOf(DayOfWeek.SUNDAY) -> Custom.DayUiState.Sunday
        toSet == setOf(DayOfWeek.MONDAY) -> Custom.DayUiState.Monday
        toSet == setOf(DayOfWeek.TUESDAY) -> Custom.DayUiState.Tuesday
        toSet == setOf(DayOfWeek.WEDNESDAY) -> Custom.DayUiState.Wednesday
        toSet == setOf(DayOfWeek.THURSDAY) -> Custom.DayUiState.Thursday
        toSet == setOf(DayOfWeek.FRIDAY) -> Custom.DayUiState.Friday
        toSet == setOf(DayOfWeek.SATURDAY) -> Custom.DayUiState.Saturday
        else -> Custom.DayUiState.entries.first()
    }
}

/**
 * Week numbers 1 to 4 map directly and 5 maps to Last, while null or any other number falls back
 * to First.
 */
fun Int?.toWeekUiState(): Custom.WeekUiState = when (this) {
    1 -> Custom.WeekUiState.First
    2 -> Custom.WeekUiState.Second
    3 -> Custom.WeekUiState.Third
    4 -> Custom.WeekUiState.Fourth
    5 -> Custom.WeekUiState.Last
    else -> Custom.WeekUiState.First
}

class SetAvailabilityStateHandler(
    availability: Availability?,
    preferredAllowed: Boolean,
    unavailableAllowed: Boolean,
    employeeAccessAllowed: Boolean,
    timeProvider: TimeProvider
) {
    /**
     * An existing entry counts as available when its type is Preferred. Otherwise the value is
     * true only when unavailable isn't allowed; for example, a new entry with unavailableAllowed =
     * true starts as false.
     */
    private val isAvailable =
        MutableStateFlow(
            availability?.type?.equals(Availability.Type.Preferred) ?: !unavailableAllowed
        )
    /**
     * New entries default to today's date from the time provider.
     */
    private val date = MutableStateFlow(availability?.startDate ?: timeProvider.getLocalDate())
    private val allDayChecked =
        MutableStateFlow(availability?.isAllDay ?: true)
    /**
     * The range is null for new and all-day entries, and only a timed existing entry seeds it from
     * its start and end times.
     */
    private val timeRange =
        MutableStateFlow(
            availability
                ?.takeIf { !it.isAllDay }
                ?.let { TimeRange(from = it.startTime, to = it.endTime) }
        )
    private val note = MutableStateFlow(availability?.note ?: "")
    private val repeat =
        MutableStateFlow(availability?.let { it.toRepeatUiState() } ?: RepeatUiState.Never)
    /**
     * The flag is raised by setTimeRangeError and cleared by the next setTime.
     */
    private val isTimeRangeError = MutableStateFlow(false)
    private val deleting = MutableStateFlow(false)

    // Only the edit mode reflects the deleting flag; other modes stay as initially resolved.
    private val mode =
        deleting.map {
            // initialState is read only when this lambda runs on collection, after construction
            // has finished. Referencing it before its declaration therefore works only while the
            // map stays lazy.
            if (initialState.mode is UiState.ModeUiState.Edit) {
                UiState.ModeUiState.Edit(deleting = it)
            } else {
                initialState.mode
            }
        }.distinctUntilChanged()

    /**
     * This is a snapshot of the seeded flow values. Mode resolves View first, so without employee
     * access even an existing entry opens read-only; otherwise an existing entry opens in Edit and
     * a missing one in Add.
     */
    val initialState = UiState(
        isAvailable = isAvailable.value,
        date = date.value,
        allDayChecked = allDayChecked.value,
        timeRange = timeRange.value,
        isTimeRangeError = isTimeRangeError.value,
        note = note.value,
        repeat = repeat.value,
        mode = when {
            !employeeAccessAllowed -> UiState.ModeUiState.View
            availability != null -> UiState.ModeUiState.Edit(deleting = false)
            else -> UiState.ModeUiState.Add
        },
        preferredAllowed = preferredAllowed,
        unavailableAllowed = unavailableAllowed,
    )

    /**
     * Combining more than five flows yields an untyped array, so each value is cast by its
     * argument position. isTimeRangeError sits at index 6, after repeat, so reordering the
     * arguments means updating the indexes. Every source emits immediately, so the first UiState
     * arrives as soon as collection starts.
     */
    val uiStateFlow: Flow<UiState> = combine(
            isAvailable,
            date,
            allDayChecked,
            timeRange,
            note,
            repeat,
            isTimeRangeError,
            mode
        ) { values ->
            UiState(
                isAvailable = values[0] as Boolean,
                date = values[1] as LocalDate,
                allDayChecked = values[2] as Boolean,
                timeRange = values[3] as TimeRange?,
                isTimeRangeError = values[6] as Boolean,
                note = values[4] as String,
                repeat = values[5] as RepeatUiState,
                mode = values[7] as UiState.ModeUiState,
                preferredAllowed = preferredAllowed,
                unavailableAllowed = unavailableAllowed
            )
        }

    fun setAvailability(isAvailable: Boolean) {
        this.isAvailable.value = isAvailable
    }

    fun setDate(date: LocalDate) {
        this.date.value = date
    }

    fun setAllDayChecked(checked: Boolean) {
        this.allDayChecked.value = checked
    }

    fun setTime(timeRange: TimeRange) {
        // Any new range clears a previously flagged error before the range is stored.
        isTimeRangeError.value = false
        this.timeRange.value = timeRange
    }

    fun setNote(note: String) {
        this.note.value = note
    }

    fun setRepeat(repeat: RepeatUiState) {
        this.repeat.value = repeat
    }

    fun setTimeRangeError() {
        isTimeRangeError.value = true
    }

    fun setDeleting(deleting: Boolean) {
        // This changes the emitted mode only when the initial mode is Edit.
        this.deleting.value = deleting
    }

    data class UiState(
        val isAvailable: Boolean,
        val date: LocalDate,
        val allDayChecked: Boolean,
        val timeRange: TimeRange?,
        val isTimeRangeError: Boolean,
        val note: String,
        val repeat: RepeatUiState,
        val mode: ModeUiState,
        val preferredAllowed: Boolean,
        val unavailableAllowed: Boolean
    ) {
        sealed interface ModeUiState {
            data object Add : ModeUiState
            data class Edit(val deleting: Boolean) : ModeUiState
            data object View : ModeUiState
        }
    }
}
