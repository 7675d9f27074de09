/*
 * Bundles the inputs that identify one form: the pay period, the screen variant to open, the
 * employee and company ids, and the isMyTimeCardView flag.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId

internal data class FormParameters(
    val payPeriodId: PayPeriodId,
    val screenType: ScreenType,
    val employeeAndCompanyId: EmployeeAndCompanyId,
    val isMyTimeCardView: Boolean,
)
