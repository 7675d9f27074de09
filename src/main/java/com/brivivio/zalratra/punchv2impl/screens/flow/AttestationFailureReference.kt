/*
 * Wraps a PunchFlowContract receiver as a (Throwable) -> Unit value that passes each call on to
 * its onAttestationFailure handler.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

private class AttestationFailureReference(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        PunchFlowContract::class.java,
        "onAttestationFailure",
        "onAttestationFailure(Ljava/lang/Throwable;)V",
        0
    ),
    (Throwable) -> Unit {
    /**
     * The arity of 1 given above matches this single parameter; the cast throws if the receiver is
     * null or not a PunchFlowContract.
     */
    override fun invoke(throwable: Throwable) {
        (receiver as PunchFlowContract).onAttestationFailure(throwable)
    }
}
