/*
 * Adapts a PunchFlowContract receiver into a () -> Unit value whose metadata names
 * onShowCostCenters.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [PunchFlowContract.onShowCostCenters].
 */
internal class ShowCostCentersReference(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    PunchFlowContract::class.java,
    "onShowCostCenters",
    "onShowCostCenters()V",
    0,
),
    () -> Unit {
    /**
     * Forwards with no argument; the receiver itself supplies whatever cost centers are shown.
     */
    override fun invoke() {
        (receiver as PunchFlowContract).onShowCostCenters()
    }
}
