/*
 * Turns the bound method PayrollRepositoryImpl.fetchBatchDeductionCheckSummaries into a suspend
 * function value of four strings and a nullable Pagination. Each call casts the stored receiver
 * and delegates, so results and failures come only from the repository method.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.data.model.CheckSummaryDto
import kotlin.Result
import kotlin.jvm.internal.FunctionReferenceImpl
import retrofit2.Response

/**
 * The arity of 6 counts the five declared parameters plus the trailing Continuation. The
 * descriptor's suffixed name has to match the JVM method name exactly.
 */
internal class FetchBatchDeductionCheckSummariesReference(
    receiver: Any,
) : FunctionReferenceImpl(
    6,
    receiver,
    PayrollRepositoryImpl::class.java,
    "fetchBatchDeductionCheckSummaries",
    "fetchBatchDeductionCheckSummaries-hUnOzRk(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/brivivio/zalratra/coredomain/model/Pagination;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
), suspend (String, String, String, String, Pagination?) -> Result<Response<List<CheckSummaryDto>>> {
    /**
     * The receiver cast throws ClassCastException if the constructor received anything other than
     * a PayrollRepositoryImpl.
     */
    override suspend operator fun invoke(
        p0: String,
        p1: String,
        p2: String,
        p3: String,
        p4: Pagination?
    ): Result<Response<List<CheckSummaryDto>>> = (receiver as PayrollRepositoryImpl).fetchBatchDeductionCheckSummaries(
        p0,
        p1,
        p2,
        p3,
        p4,
    )
}
