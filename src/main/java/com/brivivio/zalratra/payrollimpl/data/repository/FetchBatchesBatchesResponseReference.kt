/*
 * Adapts the bound PayrollRepositoryImpl.fetchBatches into a suspend (String, String, Pagination?)
 * -> Result<PaginatedBatches> function value. Calls forward straight to the repository, whose
 * result is already a domain model rather than a raw Response.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedBatches
import kotlin.Result
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * FetchBatchesSummariesReference names the same fetchBatches target with an identical descriptor.
 * The arity of 4 includes the Continuation.
 */
internal class FetchBatchesBatchesResponseReference(
    receiver: Any,
) : FunctionReferenceImpl(
    4,
    receiver,
    PayrollRepositoryImpl::class.java,
    "fetchBatches",
    "fetchBatches-BWLJW6A(Ljava/lang/String;Ljava/lang/String;Lcom/brivivio/zalratra/coredomain/model/Pagination;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
), suspend (String, String, Pagination?) -> Result<PaginatedBatches> {
    /**
     * A null p2 is forwarded unchanged.
     */
    override suspend operator fun invoke(
        p0: String,
        p1: String,
        p2: Pagination?
    ): Result<PaginatedBatches> = (receiver as PayrollRepositoryImpl).fetchBatches(
        p0,
        p1,
        p2,
    )
}
