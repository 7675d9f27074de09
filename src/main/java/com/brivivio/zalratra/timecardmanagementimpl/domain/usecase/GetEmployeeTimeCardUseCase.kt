/*
 * Declares a synchronous lookup of one employee's time card for a pay period. A null result means
 * no card was found, and GetTimeCardSettingsUseCase passes that on as null settings.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCard

internal interface GetEmployeeTimeCardUseCase {
    fun getTimeCard(payPeriodId: PayPeriodId, employeeAndCompanyId: EmployeeAndCompanyId): TimeCard?
}
