/*
 * Wraps a PunchFlowContract receiver's onShowCostCenters as a parameterless callback.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

private class ShowCostCentersReference(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        PunchFlowContract::class.java,
        "onShowCostCenters",
        "onShowCostCenters()V",
        0
    ),
    () -> Unit {
    /**
     * The arity of 0 matches this call; the cast throws if the receiver is null or of another
     * type.
     */
    override fun invoke() {
        (receiver as PunchFlowContract).onShowCostCenters()
    }
}
