package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model

import android.os.Parcelable
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import kotlinx.parcelize.Parcelize

/** Nav args for forms.  Used to describe the state required to show the correct form. */
@Parcelize
internal data class FormNavArgs(
    val payPeriodId: PayPeriodId,
    val screenType: ScreenType,
    val employeeAndCompanyId: EmployeeAndCompanyId,
    val isMyTimeCardView: Boolean,
) : Parcelable
