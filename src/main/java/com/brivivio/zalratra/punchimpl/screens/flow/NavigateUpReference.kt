/*
 * Adapts a PunchFlowContract receiver into a () -> Unit value that calls onNavigateUp.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [PunchFlowContract.onNavigateUp].
 */
internal class NavigateUpReference(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    PunchFlowContract::class.java,
    "onNavigateUp",
    "onNavigateUp()V",
    0,
),
    () -> Unit {
    /**
     * Forwards to onNavigateUp; a receiver of another type throws ClassCastException here.
     */
    override fun invoke() {
        (receiver as PunchFlowContract).onNavigateUp()
    }
}
