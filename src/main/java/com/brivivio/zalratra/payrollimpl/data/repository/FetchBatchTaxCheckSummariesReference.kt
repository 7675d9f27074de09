/*
 * Presents PayrollRepositoryImpl.fetchBatchTaxCheckSummaries, bound to a given repository object,
 * as a suspend function of four strings and an optional Pagination. Calls delegate directly, with
 * no caching, mapping or error handling added here.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.data.model.CheckSummaryDto
import kotlin.Result
import kotlin.jvm.internal.FunctionReferenceImpl
import retrofit2.Response

/**
 * The arity of 6 covers the five parameters plus the Continuation. The name string and descriptor
 * identify the target for reflection.
 */
internal class FetchBatchTaxCheckSummariesReference(
    receiver: Any,
) : FunctionReferenceImpl(
    6,
    receiver,
    PayrollRepositoryImpl::class.java,
    "fetchBatchTaxCheckSummaries",
    "fetchBatchTaxCheckSummaries-hUnOzRk(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/brivivio/zalratra/coredomain/model/Pagination;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
), suspend (String, String, String, String, Pagination?) -> Result<Response<List<CheckSummaryDto>>> {
    /**
     * The Retrofit Response inside the Result reaches the caller unchanged.
     */
    override suspend operator fun invoke(
        p0: String,
        p1: String,
        p2: String,
        p3: String,
        p4: Pagination?
    ): Result<Response<List<CheckSummaryDto>>> = (receiver as PayrollRepositoryImpl).fetchBatchTaxCheckSummaries(
        p0,
        p1,
        p2,
        p3,
        p4,
    )
}
