/*
 * Holds the state of a recurrence form and turns user actions into a saved recurrence or a
 * navigation event. The navigation arguments seed three MutableStateFlows: the repeat toggle, the
 * chosen date range and the weekday selection. These are combined into a single UiState for the
 * screen. User callbacks either update one of the flows or send a one-off UiEvent through a
 * channel. On save, the current flow values are read and sent back as a NavigateUpWithResult
 * event.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.recurrence

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.recurrence.Recurrence
import java.time.DayOfWeek
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.datetime.LocalDate

class RecurrenceViewModel(navArgs: RecurrenceNavArgs) :
    ViewModelWithParameters<RecurrenceNavArgs>(), UserSessionViewModel, RecurrenceContract {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * The bounds that both date pickers are limited to. The start date falls back in order to the
     * existing recurrence's date, then the initial start date, then minDate.
     */
    private val minMaxDateRange = navArgs.minDate..navArgs.maxDate
    private val recurrence = navArgs.recurrence
    private val startDate = recurrence?.startDate ?: navArgs.initialStartDate ?: minMaxDateRange.start
    private val endDate = recurrence?.endDate ?: minMaxDateRange.endInclusive

    private val isRepeatChecked = MutableStateFlow(navArgs.recurrence != null)
    private val dateRange = MutableStateFlow(startDate .. endDate)
    /**
     * With an existing recurrence, its selected days start as true. Otherwise only the weekday of
     * initialStartDate is true, so every day is false when there is no initial date.
     */
    private val weekDays = MutableStateFlow(
        getWeekdays(navArgs.startDayOfWeek).associateWith { week ->
            recurrence?.selectedDays?.contains(week) ?: (navArgs.initialStartDate?.dayOfWeek == week)
        }
    )

    /**
     * The initial value is built from the flows' current values, so collectors get a complete
     * state before combine has emitted.
     */
    val uiState = combine(isRepeatChecked, dateRange, weekDays) { checked, range, days ->
        UiState(
            minMaxDateRange = minMaxDateRange,
            isRepeatChecked = checked,
            selectedDateRange = range,
            weekDays = days
        )
    }.stateInWhileSubscribed(
        UiState(
            minMaxDateRange = minMaxDateRange,
            isRepeatChecked = isRepeatChecked.value,
            selectedDateRange = dateRange.value,
            weekDays = weekDays.value
        )
    )

    override fun onCloseClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    override fun onRepeatChange(isChecked: Boolean) {
        isRepeatChecked.update { isChecked }
    }

    override fun onStartDateClick() {
        launch {
            // The start picker is limited to the range from minDate to the current end date, so
            // the start cannot move past the end.
            _uiEvent.send(UiEvent.ShowStartDatePickerDialog(
                selectedDate = dateRange.value.start,
                dateRange = minMaxDateRange.start..dateRange.value.endInclusive
            ))
        }
    }

    override fun onStartDateChange(date: LocalDate) {
        dateRange.update { date..it.endInclusive }
    }

    override fun onEndDateClick() {
        launch {
            // The end picker is limited to the range from the current start date to maxDate, which
            // mirrors the start picker.
            _uiEvent.send(UiEvent.ShowEndDatePickerDialog(
                selectedDate = dateRange.value.endInclusive,
                dateRange = dateRange.value.start..minMaxDateRange.endInclusive
            ))
        }
    }

    override fun onEndDateChange(date: LocalDate) {
        dateRange.update { it.start..date }
    }

    override fun onDaySelect(day: DayOfWeek) {
        weekDays.update {
            // A day missing from the map counts as false, so toggling it stores true. The map `+`
            // operator replaces the entry and keeps the existing key order.
            it + (day to !(it[day] ?: false))
        }
    }

    override fun onSaveButtonClick() {
        launch {
            // The selected days come from the combined state, while the dates are read straight
            // from the flows.
            val state = uiState.firstOrNull() ?: return@launch
            val recurrence = if (isRepeatChecked.value) {
                Recurrence(
                    startDate = dateRange.value.start,
                    endDate = dateRange.value.endInclusive,
                    selectedDays = state.selectedDays
                )
            } else {
                // An unchecked repeat toggle returns null as the result.
                null
            }
            _uiEvent.send(UiEvent.NavigateUpWithResult(recurrence))
        }
    }

    // All seven days of the week, beginning with the given day.
    private fun getWeekdays(startDay: DayOfWeek) = DayOfWeek.entries.let { dayOfWeek ->
        val startIndex = dayOfWeek.indexOf(startDay)
        // For example, startDay SUNDAY has index 6, and the modulo wraps the sequence to SUNDAY,
        // MONDAY and so on through SATURDAY.
        List(7) { index -> dayOfWeek[(startIndex + index) % 7] }
    }

    sealed interface UiEvent : PctyUiEvent {

        data object NavigateUp : UiEvent

        data class NavigateUpWithResult(
            val recurrence: Recurrence?
        ) : UiEvent

        data class ShowStartDatePickerDialog(
            val selectedDate: LocalDate?,
            val dateRange: ClosedRange<LocalDate>
        ) : UiEvent

        data class ShowEndDatePickerDialog(
            val selectedDate: LocalDate?,
            val dateRange: ClosedRange<LocalDate>
        ) : UiEvent
    }

    data class UiState(
        val minMaxDateRange: ClosedRange<LocalDate>,
        val isRepeatChecked: Boolean,
        val selectedDateRange: ClosedRange<LocalDate>,
        val weekDays: Map<DayOfWeek, Boolean>,
    ) {
        /**
         * The days keep the map's order, which follows the configured first day of the week.
         */
        val selectedDays = weekDays.filterValues { it }.keys.toList()
        val recurrenceDescription: UiText = selectedDays.recurrenceDescription(selectedDateRange)
    }
}
