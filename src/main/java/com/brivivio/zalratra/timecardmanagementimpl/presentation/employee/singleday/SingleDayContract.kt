/*
 * Declares the callbacks a single-day time card view sends to its handler, on top of those from
 * EntryContract and AddActionContract: navigation, section expansion, approval changes, dialog
 * answers, retry and refresh.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.Day
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.AddActionContract

internal interface SingleDayContract : EntryContract, AddActionContract {

    fun onBackButtonClick()

    fun onViewScheduleButtonClick()

    fun onDayClick(day: Day)

    fun onTotalHoursClick()

    fun onEventsHeaderClick(isExpanded: Boolean)

    fun onAdjustmentsHeaderClick(isExpanded: Boolean)

    fun onChangeApprovalStateButtonClick()

    /**
     * One method serves all alert dialogs; the handler tells them apart by the dialog type and the
     * button pressed.
     */
    fun onAlertDialogButtonClick(dialogType: AlertDialogType, button: AlertDialogButton)

    fun onTimeCardAcknowledgementDialogCancelClick()

    fun onTimeCardAcknowledgementDialogAcceptClick()

    fun onRetryButtonClick()

    fun onRefresh()
}
