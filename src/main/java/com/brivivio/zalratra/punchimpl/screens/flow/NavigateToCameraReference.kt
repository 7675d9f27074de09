/*
 * Adapts a PunchFlowContract receiver into a () -> Unit value that calls onNavigateToCamera.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [PunchFlowContract.onNavigateToCamera].
 */
internal class NavigateToCameraReference(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    PunchFlowContract::class.java,
    "onNavigateToCamera",
    "onNavigateToCamera()V",
    0,
),
    () -> Unit {
    /**
     * The receiver is cast on every call and the request is forwarded with no argument.
     */
    override fun invoke() {
        (receiver as PunchFlowContract).onNavigateToCamera()
    }
}
