/*
 * Adapts a PunchFlowContract receiver into a () -> Unit value whose metadata names
 * onNavigateToCameraAccessScreenRequest with arity 0.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [PunchFlowContract.onNavigateToCameraAccessScreenRequest].
 */
internal class NavigateToCameraAccessScreenRequestReference(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    PunchFlowContract::class.java,
    "onNavigateToCameraAccessScreenRequest",
    "onNavigateToCameraAccessScreenRequest()V",
    0,
),
    () -> Unit {
    /**
     * Each call casts the receiver and forwards to onNavigateToCameraAccessScreenRequest,
     * returning nothing.
     */
    override fun invoke() {
        (receiver as PunchFlowContract).onNavigateToCameraAccessScreenRequest()
    }
}
