package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.FormResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.adjustment.amount.AdjustmentAmountNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.costcenters.CostCentersNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormParameters
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.recurrence.RecurrenceNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.selections.TypeSelectionNavArgs
import kotlinx.datetime.LocalTime

// FormViewModel holds the nested UiEvent types that the form emits to its screen:
// navigation requests, date and time picker requests, and the result of a sent form.
internal class FormViewModel : ViewModelWithParameters<FormParameters>(), UserSessionViewModel, FormContract {

    /**
     * Being sealed, every subtype must be declared in this module, so a `when` used as an
     * expression over UiEvent must cover each case or have an else branch. Adding an event then
     * forces those screen handlers to deal with it. The data classes compare by their properties,
     * so two events with equal arguments are equal. NavigateUp and ClearFocus carry no data and
     * are data objects, each a single shared instance with a readable toString.
     */
    sealed interface UiEvent : PctyUiEvent {
        /** Used for when the form is successfully completed. */
        data class FormSent(val result: FormResult) : UiEvent

        /** Used to navigate to the costCenters screen */
        data class NavigateToCostCenters(val navArgs: CostCentersNavArgs) : UiEvent

        /** Used to navigate to the Type selection screen */
        data class NavigateToTypeSelection(val navArgs: TypeSelectionNavArgs) : UiEvent

        /** Used to navigate to the Recurrence screen */
        data class NavigateToRecurrence(val navArgs: RecurrenceNavArgs) : UiEvent

        /** Used to navigate to the Adjust Flat Amount screen */
        data class AdjustFlatAmount(val navArgs: AdjustmentAmountNavArgs) : UiEvent

        /** Triggered when the UI should launch a date picker dialog */
        data class ShowDatePickerDialog(
            val dateRangeData: DateRangeData,
        ) : UiEvent

        /**
         * Triggered when the UI should launch a time picker dialog.
         *
         * @param type - which kind of time the picker selects
         * @param time - starting time for the initial state of the picker
         * @param is24HourFormat - user preference in the clock face for (AM/PM) versus 24 hour time
         */
        data class ShowTimePickerDialog(
            val type: TimeType,
            val time: LocalTime,
            val is24HourFormat: Boolean,
        ) : UiEvent

        /** Triggered when the UI should navigate up */
        data object NavigateUp : UiEvent

        /** Triggered when the UI should clear focus. */
        data object ClearFocus : UiEvent
    }
}
