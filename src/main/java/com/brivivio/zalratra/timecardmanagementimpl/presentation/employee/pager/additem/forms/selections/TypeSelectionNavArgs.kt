/*
 * Groups the inputs passed when navigating to type selection: the employee and company ids, the
 * pay period, the current type selection and the isMyTimeCardView flag. As a data class, its
 * equality and copy are built from these four values.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.selections

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection

data class TypeSelectionNavArgs(
    val employeeAndCompanyId: EmployeeAndCompanyId,
    val payPeriodId: PayPeriodId,
    val typeSelection: TypeSelection,
    val isMyTimeCardView: Boolean,
)
