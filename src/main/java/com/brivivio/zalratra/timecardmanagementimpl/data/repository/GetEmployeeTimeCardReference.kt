/*
 * Exposes getEmployeeTimeCard on a bound repository as a suspend function of an optional pay
 * period id and an employee/company pair that yields Result<EmployeeTimeCard>. Arity 3 is the two
 * parameters plus the Continuation, and the descriptor lists the pay period id as
 * java.lang.String.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.EmployeeTimeCard
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to TimeCardManagementRepositoryImpl.getEmployeeTimeCard
internal class GetEmployeeTimeCardReference(repository: Any?) :
    FunctionReferenceImpl(3, repository, TimeCardManagementRepositoryImpl::class.java, "getEmployeeTimeCard", "getEmployeeTimeCard-toCtSaQ(Ljava/lang/String;Lcom/brivivio/zalratra/timecardmanagementimpl/domain/model/EmployeeAndCompanyId;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (PayPeriodId?, EmployeeAndCompanyId) -> Result<EmployeeTimeCard> {
    override suspend operator fun invoke(
        payPeriodId: PayPeriodId?,
        employeeAndCompanyId: EmployeeAndCompanyId
    ): Result<EmployeeTimeCard> {
        // A null payPeriodId is forwarded as is, with no default chosen here, and a failed Result
        // passes through untouched.
        return (receiver as TimeCardManagementRepositoryImpl).getEmployeeTimeCard(payPeriodId, employeeAndCompanyId)
    }
}
