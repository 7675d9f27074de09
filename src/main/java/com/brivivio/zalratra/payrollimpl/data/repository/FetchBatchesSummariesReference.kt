/*
 * Wraps PayrollRepositoryImpl.fetchBatches, bound to one repository, as a suspend function value
 * returning Result<PaginatedBatches>. It targets exactly the same method, descriptor and function
 * type as FetchBatchesBatchesResponseReference.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedBatches
import kotlin.Result
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arity of 4 is two strings, the Pagination and the Continuation shown in the descriptor.
 */
internal class FetchBatchesSummariesReference(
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
     * Casts the stored receiver back to PayrollRepositoryImpl before delegating. Any other
     * receiver type fails here at call time, not at construction.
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
