/*
 * Makes PayrollRepositoryImpl.fetchEarnings, bound to a repository object, usable as a suspend
 * function value of two strings and an optional Pagination. The function type matches
 * FetchEarningsEmployeesReference, but this one calls fetchEarnings instead.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedPayrollEarnings
import kotlin.Result
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arity of 4 covers the three parameters and the Continuation from the descriptor.
 */
internal class FetchEarningsReference(
    receiver: Any,
) : FunctionReferenceImpl(
    4,
    receiver,
    PayrollRepositoryImpl::class.java,
    "fetchEarnings",
    "fetchEarnings-BWLJW6A(Ljava/lang/String;Ljava/lang/String;Lcom/brivivio/zalratra/coredomain/model/Pagination;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
), suspend (String, String, Pagination?) -> Result<PaginatedPayrollEarnings> {
    /**
     * Returns the repository's Result<PaginatedPayrollEarnings> exactly as produced, including
     * failures.
     */
    override suspend operator fun invoke(
        p0: String,
        p1: String,
        p2: Pagination?
    ): Result<PaginatedPayrollEarnings> = (receiver as PayrollRepositoryImpl).fetchEarnings(
        p0,
        p1,
        p2,
    )
}
