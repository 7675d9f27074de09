/*
 * Declares the callbacks a form's UI uses to report user actions: button presses, field edits,
 * picker opens, acknowledgement dialog answers and disposal. Most click callbacks carry no data,
 * while their change counterparts carry the chosen value.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.recurrence.Recurrence
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection
import java.math.BigDecimal
import kotlin.time.Duration
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * A contract interface outlining the callback methods for common operations
 * needed for handling the form inputs and actions.
 */
internal interface FormContract {
    fun onCloseButtonClick()
    fun onSaveButtonClick()
    fun onNoteChange(note: String)
    fun onDateChange(date: LocalDate)
    /**
     * One callback covers every time field, and the TimeType argument says which field the time
     * belongs to.
     */
    fun onTimeChange(type: TimeType, time: LocalTime)
    /**
     * Accepts null, as do the recurrence and amount callbacks, so a cleared value can be reported.
     */
    fun onDurationChange(value: Duration?)
    fun onTypeChange(type: TypeSelection)
    fun onTypeClick(type: TypeSelection)
    fun onRecurrenceChange(recurrence: Recurrence?)
    fun onCorrectionReasonChange(note: String)
    fun onCorrectionRequestChange(isRequested: Boolean)
    fun onDateClick()
    fun onTimeClick()
    fun onStartLunchClick()
    fun onEndLunchClick()
    fun onEndTimeClick()
    fun onCostCentersClick()
    fun onCostCentersChange(costCenterSelection: CostCenterSelection)
    fun onRecurrenceClick()
    fun onFlatAmountClick()
    fun onAmountChange(value: BigDecimal?)
    fun onAcknowledgementDialogCancelClick()
    fun onAcknowledgementDialogAcceptClick()
    fun onDispose()
}
