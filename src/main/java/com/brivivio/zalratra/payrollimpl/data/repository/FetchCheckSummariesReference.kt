/*
 * Exposes PayrollRepositoryImpl.fetchCheckSummaries, bound to one repository, as a suspend
 * function of two strings and an optional Pagination. Each call returns that method's
 * Result-wrapped Retrofit Response of PayrollCheckSummariesDto items unchanged.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.data.model.PayrollCheckSummariesDto
import kotlin.Result
import kotlin.jvm.internal.FunctionReferenceImpl
import retrofit2.Response

/**
 * The arity of 4 counts three declared parameters plus the Continuation. The return type matches
 * FetchBatchCheckSummariesReference, which takes one extra string.
 */
internal class FetchCheckSummariesReference(
    receiver: Any,
) : FunctionReferenceImpl(
    4,
    receiver,
    PayrollRepositoryImpl::class.java,
    "fetchCheckSummaries",
    "fetchCheckSummaries-BWLJW6A(Ljava/lang/String;Ljava/lang/String;Lcom/brivivio/zalratra/coredomain/model/Pagination;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
), suspend (String, String, Pagination?) -> Result<Response<List<PayrollCheckSummariesDto>>> {
    /**
     * Arguments keep their order, and nothing is validated or defaulted here.
     */
    override suspend operator fun invoke(
        p0: String,
        p1: String,
        p2: Pagination?
    ): Result<Response<List<PayrollCheckSummariesDto>>> = (receiver as PayrollRepositoryImpl).fetchCheckSummaries(
        p0,
        p1,
        p2,
    )
}
