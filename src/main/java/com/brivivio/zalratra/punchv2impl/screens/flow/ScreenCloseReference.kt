/*
 * Exposes a PunchFlowContract's onClose as a () -> Unit value, with the same target and signature
 * as FlowCloseReference.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

private class ScreenCloseReference(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PunchFlowContract::class.java, "onClose", "onClose()V", 0),
    () -> Unit {
    /**
     * A receiver that is null or not a PunchFlowContract makes this cast throw.
     */
    override fun invoke() {
        (receiver as PunchFlowContract).onClose()
    }
}
