/*
 * Turns a PunchFlowContract's onClose into a plain () -> Unit callback.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

private class FlowCloseReference(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PunchFlowContract::class.java, "onClose", "onClose()V", 0),
    () -> Unit {
    /**
     * The cast fails at call time, not at construction, if the receiver is not a
     * PunchFlowContract.
     */
    override fun invoke() {
        (receiver as PunchFlowContract).onClose()
    }
}
