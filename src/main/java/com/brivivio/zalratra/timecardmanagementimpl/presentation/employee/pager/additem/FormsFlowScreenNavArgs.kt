/*
 * Holds the pay period, employee and company identifier, flow type and my-time-card flag as one
 * immutable value.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId

/**
 * Being a data class, two instances with equal fields compare equal and share a hash code.
 */
internal data class FormsFlowScreenNavArgs(
    val payPeriodId: PayPeriodId,
    val employeeAndCompanyId: EmployeeAndCompanyId,
    val formsFlowType: FormsFlowType,
    val isMyTimeCardView: Boolean,
)
