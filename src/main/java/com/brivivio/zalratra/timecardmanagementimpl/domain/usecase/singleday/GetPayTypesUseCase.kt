/*
 * Narrows one employee's time card stream for a pay period, taken from GetTimeCardFlowUseCase,
 * down to the loaded card's pay types.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timecard.TimeCardState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class GetPayTypesUseCase(
    private val getTimeCardFlowUseCase: GetTimeCardFlowUseCase,
) {
    /**
     * Any state other than TimeCardState.Loaded, including null, maps to null;
     * distinctUntilChanged then drops emissions equal to the previous one, so an unchanged pay
     * type list is not re-emitted.
     */
    operator fun invoke(
        payPeriodId: PayPeriodId,
        employeeAndCompanyId: EmployeeAndCompanyId,
    ): Flow<List<PayType>?> =
        getTimeCardFlowUseCase(payPeriodId, employeeAndCompanyId)
            .map { timeCardState ->
                (timeCardState as? TimeCardState.Loaded)?.timeCard?.payTypes
            }
            .distinctUntilChanged()
}
