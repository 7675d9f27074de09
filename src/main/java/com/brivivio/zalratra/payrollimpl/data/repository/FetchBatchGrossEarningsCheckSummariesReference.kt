/*
 * Lets a PayrollRepositoryImpl's fetchBatchGrossEarningsCheckSummaries be passed around as a
 * suspend function value taking four strings and a nullable Pagination. Invocation hands the
 * arguments to the bound repository in the same order and returns its
 * Result<Response<List<CheckSummaryDto>>> as is.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.data.model.CheckSummaryDto
import kotlin.Result
import kotlin.jvm.internal.FunctionReferenceImpl
import retrofit2.Response

/**
 * The signature matches the deduction and tax references in this package except for the method
 * name. The arity of 6 includes the Continuation.
 */
internal class FetchBatchGrossEarningsCheckSummariesReference(
    receiver: Any,
) : FunctionReferenceImpl(
    6,
    receiver,
    PayrollRepositoryImpl::class.java,
    "fetchBatchGrossEarningsCheckSummaries",
    "fetchBatchGrossEarningsCheckSummaries-hUnOzRk(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/brivivio/zalratra/coredomain/model/Pagination;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
), suspend (String, String, String, String, Pagination?) -> Result<Response<List<CheckSummaryDto>>> {
    /**
     * Argument order p0 to p4 must follow the target's parameter order, because all four string
     * slots share one type and a swap would still compile.
     */
    override suspend operator fun invoke(
        p0: String,
        p1: String,
        p2: String,
        p3: String,
        p4: Pagination?
    ): Result<Response<List<CheckSummaryDto>>> = (receiver as PayrollRepositoryImpl).fetchBatchGrossEarningsCheckSummaries(
        p0,
        p1,
        p2,
        p3,
        p4,
    )
}
