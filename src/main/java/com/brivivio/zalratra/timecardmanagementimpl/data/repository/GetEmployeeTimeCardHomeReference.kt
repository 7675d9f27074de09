/*
 * Adapts a repository into a suspend function that takes an employee level, page tokens and a
 * force-refresh flag and returns the Result<EmployeeTimeCardHome> of getEmployeeTimeCardHome.
 * Arity 4 adds the Continuation to the three parameters, and the descriptor returns Object because
 * a suspend call may yield the suspension marker instead of a value.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeLevel
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeTimeCardHome
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to TimeCardManagementRepositoryImpl.getEmployeeTimeCardHome
internal class GetEmployeeTimeCardHomeReference(repository: Any?) :
    FunctionReferenceImpl(4, repository, TimeCardManagementRepositoryImpl::class.java, "getEmployeeTimeCardHome", "getEmployeeTimeCardHome-BWLJW6A(Lcom/brivivio/zalratra/timecardmanagementimpl/domain/model/EmployeeLevel;Ljava/util/List;ZLkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (EmployeeLevel, List<String>, Boolean) -> Result<EmployeeTimeCardHome> {
    override suspend operator fun invoke(
        employeeLevel: EmployeeLevel,
        pageTokens: List<String>,
        forceRefresh: Boolean
    ): Result<EmployeeTimeCardHome> {
        // The Result comes back unchanged; a receiver that is not TimeCardManagementRepositoryImpl
        // throws ClassCastException here.
        return (receiver as TimeCardManagementRepositoryImpl).getEmployeeTimeCardHome(employeeLevel, pageTokens, forceRefresh)
    }
}
