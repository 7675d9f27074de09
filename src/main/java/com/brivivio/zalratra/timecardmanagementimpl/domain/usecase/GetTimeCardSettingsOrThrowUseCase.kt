/*
 * Wraps GetTimeCardSettingsUseCase for callers that need the settings to exist. It forwards both
 * ids and throws GeneralDomainError instead of returning null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase

import com.brivivio.zalratra.coredomain.usecases.error.GeneralDomainError
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSettings

internal class GetTimeCardSettingsOrThrowUseCase(private val getTimeCardSettingsUseCase: GetTimeCardSettingsUseCase) {
    /**
     * The delegate takes the pay period first, so the arguments are reordered here. A missing time
     * card or missing settings becomes an exception whose message names both ids.
     */
    operator fun invoke(employeeAndCompanyId: EmployeeAndCompanyId, payPeriodId: PayPeriodId): TimeCardSettings =
        getTimeCardSettingsUseCase(payPeriodId, employeeAndCompanyId) ?: throw GeneralDomainError(
            "Timecard settings cannot be null. '$employeeAndCompanyId' - '$payPeriodId'"
        )
}
