/*
 * Exposes PayrollRepositoryImpl.fetchBatchCheckSummaries, bound to one repository instance, as a
 * suspend function value taking three strings and an optional Pagination. Calling it forwards
 * straight to that method and returns its Result-wrapped Retrofit Response unchanged.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.data.model.PayrollCheckSummariesDto
import kotlin.Result
import kotlin.jvm.internal.FunctionReferenceImpl
import retrofit2.Response

/**
 * The arity of 5 is four declared arguments plus the Continuation in the descriptor. The name and
 * descriptor must change along with the target method's parameters.
 */
internal class FetchBatchCheckSummariesReference(
    receiver: Any,
) : FunctionReferenceImpl(
    5,
    receiver,
    PayrollRepositoryImpl::class.java,
    "fetchBatchCheckSummaries",
    "fetchBatchCheckSummaries-yxL6bBk(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/brivivio/zalratra/coredomain/model/Pagination;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
), suspend (String, String, String, Pagination?) -> Result<Response<List<PayrollCheckSummariesDto>>> {
    /**
     * p3 may be null and is passed on as it is; this wrapper checks no argument.
     */
    override suspend operator fun invoke(
        p0: String,
        p1: String,
        p2: String,
        p3: Pagination?
    ): Result<Response<List<PayrollCheckSummariesDto>>> = (receiver as PayrollRepositoryImpl).fetchBatchCheckSummaries(
        p0,
        p1,
        p2,
        p3,
    )
}
