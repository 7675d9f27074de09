/*
 * Wraps the bound PayrollRepositoryImpl.fetchPayrollDeductionCheckSummaries as a suspend function
 * of three strings and a nullable Pagination. Calls go straight to the repository and return its
 * Result-wrapped Retrofit Response of CheckSummaryDto items.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.data.model.CheckSummaryDto
import kotlin.Result
import kotlin.jvm.internal.FunctionReferenceImpl
import retrofit2.Response

/**
 * The batch-level deduction reference takes one more string. The arity of 5 here is four
 * parameters plus the Continuation.
 */
internal class FetchPayrollDeductionCheckSummariesReference(
    receiver: Any,
) : FunctionReferenceImpl(
    5,
    receiver,
    PayrollRepositoryImpl::class.java,
    "fetchPayrollDeductionCheckSummaries",
    "fetchPayrollDeductionCheckSummaries-yxL6bBk(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/brivivio/zalratra/coredomain/model/Pagination;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
), suspend (String, String, String, Pagination?) -> Result<Response<List<CheckSummaryDto>>> {
    /**
     * The three string arguments share one type, so their order must match the target's parameter
     * order.
     */
    override suspend operator fun invoke(
        p0: String,
        p1: String,
        p2: String,
        p3: Pagination?
    ): Result<Response<List<CheckSummaryDto>>> = (receiver as PayrollRepositoryImpl).fetchPayrollDeductionCheckSummaries(
        p0,
        p1,
        p2,
        p3,
    )
}
