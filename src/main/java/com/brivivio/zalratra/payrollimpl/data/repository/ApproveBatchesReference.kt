/*
 * Wraps PayrollRepositoryImpl.approveBatches, bound to one repository object, as a suspend
 * (String, List<String>) -> Result<Unit> value that callers can store and call like a lambda.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import kotlin.Result
import kotlin.Unit
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arity of 3 counts the two arguments plus the Continuation listed in the descriptor.
 */
internal class ApproveBatchesReference(
    receiver: Any,
) : FunctionReferenceImpl(
    3,
    receiver,
    PayrollRepositoryImpl::class.java,
    "approveBatches",
    "approveBatches-0E7RQCE(Ljava/lang/String;Ljava/util/List;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
), suspend (String, List<String>) -> Result<Unit> {
    /**
     * Arguments pass through in order, and the Result comes back untouched.
     */
    override suspend operator fun invoke(
        p0: String,
        p1: List<String>
    ): Result<Unit> = (receiver as PayrollRepositoryImpl).approveBatches(
        p0,
        p1,
    )
}
