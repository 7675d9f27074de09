/*
 * Despite this class's name, it binds and calls PayrollRepositoryImpl.getNetEarnings, presented as
 * a suspend (String, String, Pagination?) -> Result<PaginatedPayrollEarnings> value. The result is
 * the repository's domain model, passed through untouched.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedPayrollEarnings
import kotlin.Result
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The name string and descriptor both give getNetEarnings. The arity of 4 includes the
 * Continuation.
 */
internal class FetchEarningsEmployeesReference(
    receiver: Any,
) : FunctionReferenceImpl(
    4,
    receiver,
    PayrollRepositoryImpl::class.java,
    "getNetEarnings",
    "getNetEarnings-BWLJW6A(Ljava/lang/String;Ljava/lang/String;Lcom/brivivio/zalratra/coredomain/model/Pagination;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
), suspend (String, String, Pagination?) -> Result<PaginatedPayrollEarnings> {
    /**
     * Delegates to getNetEarnings on the cast receiver, with the arguments in order.
     */
    override suspend operator fun invoke(
        p0: String,
        p1: String,
        p2: Pagination?
    ): Result<PaginatedPayrollEarnings> = (receiver as PayrollRepositoryImpl).getNetEarnings(
        p0,
        p1,
        p2,
    )
}
