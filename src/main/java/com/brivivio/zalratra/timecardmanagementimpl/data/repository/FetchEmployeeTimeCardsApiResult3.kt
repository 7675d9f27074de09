/*
 * Wraps a repository as a suspend function value that forwards active filters, pay period type and
 * fetch type to fetchEmployeeTimeCards. The arity 4 counts the three arguments plus the
 * Continuation. The descriptor string has to match the target's JVM signature, because reference
 * equality compares name, signature, owner, flags and bound receiver.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.FetchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayPeriodType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to TimeCardManagementRepositoryImpl.fetchEmployeeTimeCards
internal class FetchEmployeeTimeCardsApiResult3(repository: Any?) :
    FunctionReferenceImpl(4, repository, TimeCardManagementRepositoryImpl::class.java, "fetchEmployeeTimeCards", "fetchEmployeeTimeCards(Ljava/util/List;Lcom/brivivio/zalratra/timecardmanagementimpl/domain/model/PayPeriodType;Lcom/brivivio/zalratra/timecardmanagementimpl/domain/model/FetchType;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (List<FilterModel>, PayPeriodType, FetchType) -> Unit {
    override suspend operator fun invoke(
        activeFilters: List<FilterModel>,
        filteredPayPeriodType: PayPeriodType,
        fetchType: FetchType
    ) {
        // The receiver is typed Any? at construction, so a repository of another type fails with
        // ClassCastException only when invoked.
        return (receiver as TimeCardManagementRepositoryImpl).fetchEmployeeTimeCards(activeFilters, filteredPayPeriodType, fetchType)
    }
}
