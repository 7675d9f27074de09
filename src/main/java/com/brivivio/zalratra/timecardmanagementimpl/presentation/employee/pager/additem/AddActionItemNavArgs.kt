/*
 * Carries the inputs for the add-action-item screen: the pay period, the employee and company, the
 * adjustment flow type, and whether the user is viewing their own time card.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId

internal data class AddActionItemNavArgs(
    val payPeriodId: PayPeriodId,
    val employeeAndCompanyId: EmployeeAndCompanyId,
    val formsFlowType: FormsFlowType.Add.Adjustment,
    val isMyTimeCardView: Boolean,
)
