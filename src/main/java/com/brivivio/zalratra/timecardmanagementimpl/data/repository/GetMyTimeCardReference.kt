/*
 * Forwards an optional pay period id to the bound repository's getMyTimeCard as a one-argument
 * suspend function; arity 2 adds the Continuation.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.EmployeeTimeCard
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to TimeCardManagementRepositoryImpl.getMyTimeCard
internal class GetMyTimeCardReference(repository: Any?) :
    FunctionReferenceImpl(2, repository, TimeCardManagementRepositoryImpl::class.java, "getMyTimeCard", "getMyTimeCard-t5YiNjg(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (PayPeriodId?) -> Result<EmployeeTimeCard> {
    override suspend operator fun invoke(payPeriodId: PayPeriodId?): Result<EmployeeTimeCard> {
        // A null payPeriodId is forwarded as is; a receiver of another type fails here with
        // ClassCastException.
        return (receiver as TimeCardManagementRepositoryImpl).getMyTimeCard(payPeriodId)
    }
}
