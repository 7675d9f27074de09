/*
 * Turns a PunchFlowContract receiver's onNavigateUp into a no-argument function value.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

private class NavigateUpReference(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PunchFlowContract::class.java, "onNavigateUp", "onNavigateUp()V", 0),
    () -> Unit {
    /**
     * The receiver cast is checked on each call; a null or mistyped receiver throws here.
     */
    override fun invoke() {
        (receiver as PunchFlowContract).onNavigateUp()
    }
}
