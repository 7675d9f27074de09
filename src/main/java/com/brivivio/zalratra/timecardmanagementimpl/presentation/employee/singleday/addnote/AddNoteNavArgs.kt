/*
 * Carries the navigation arguments for the add-note screen: the note data to edit or add, plus the
 * employee, company and pay period the note belongs to.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.addnote

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.AddNoteData

/**
 * isMyTimeCardView is passed on to the analytics calls and to the note-saving use case.
 */
data class AddNoteNavArgs(
    val isMyTimeCardView: Boolean,
    val employeeAndCompanyId: EmployeeAndCompanyId,
    val data: AddNoteData,
    val payPeriodId: PayPeriodId,
)
