/*
 * Reads the settings of an employee's time card for a pay period by delegating the card lookup to
 * GetEmployeeTimeCardUseCase.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSettings

internal class GetTimeCardSettingsUseCase(private val getEmployeeTimeCardUseCase: GetEmployeeTimeCardUseCase) {
    operator fun invoke(payPeriodId: PayPeriodId?, employeeAndCompanyId: EmployeeAndCompanyId?): TimeCardSettings? =
        if (payPeriodId != null && employeeAndCompanyId != null) {
            getEmployeeTimeCardUseCase.getTimeCard(payPeriodId = payPeriodId, employeeAndCompanyId = employeeAndCompanyId)?.settings
        } else {
            null
        }
}
