/*
 * Adapts a PunchFlowContract receiver into a (Throwable) -> Unit value whose metadata names
 * onAttestationFailure with arity 1.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [PunchFlowContract.onAttestationFailure].
 */
internal class AttestationFailureReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    PunchFlowContract::class.java,
    "onAttestationFailure",
    "onAttestationFailure(Ljava/lang/Throwable;)V",
    0,
),
    (Throwable) -> Unit {
    /**
     * The error is passed on unchanged; a receiver that is not a PunchFlowContract throws
     * ClassCastException here, not at construction.
     */
    override fun invoke(error: Throwable) {
        (receiver as PunchFlowContract).onAttestationFailure(error)
    }
}
