/*
 * Exposes a PunchFlowContract receiver's onAttestationSuccess as a no-argument function value.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

private class AttestationSuccessReference(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        PunchFlowContract::class.java,
        "onAttestationSuccess",
        "onAttestationSuccess()V",
        0
    ),
    () -> Unit {
    /**
     * The arity of 0 matches this parameterless call; a receiver that is null or of another type
     * makes the cast throw.
     */
    override fun invoke() {
        (receiver as PunchFlowContract).onAttestationSuccess()
    }
}
