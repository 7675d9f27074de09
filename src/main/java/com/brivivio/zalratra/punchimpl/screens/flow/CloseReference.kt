/*
 * Adapts a PunchFlowContract receiver into a () -> Unit value that calls onClose.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [PunchFlowContract.onClose].
 */
internal class CloseReference(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    PunchFlowContract::class.java,
    "onClose",
    "onClose()V",
    0,
),
    () -> Unit {
    /**
     * The receiver is cast on each call, so a wrong receiver type shows up only when invoked.
     */
    override fun invoke() {
        (receiver as PunchFlowContract).onClose()
    }
}
