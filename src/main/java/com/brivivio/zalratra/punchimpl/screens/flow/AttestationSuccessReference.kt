/*
 * Adapts a PunchFlowContract receiver into a no-argument () -> Unit value whose metadata names
 * onAttestationSuccess.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [PunchFlowContract.onAttestationSuccess].
 */
internal class AttestationSuccessReference(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    PunchFlowContract::class.java,
    "onAttestationSuccess",
    "onAttestationSuccess()V",
    0,
),
    () -> Unit {
    /**
     * Each call casts the stored receiver again and forwards to onAttestationSuccess.
     */
    override fun invoke() {
        (receiver as PunchFlowContract).onAttestationSuccess()
    }
}
