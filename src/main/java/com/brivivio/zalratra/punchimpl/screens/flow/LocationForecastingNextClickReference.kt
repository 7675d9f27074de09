/*
 * Adapts a PunchFlowContract receiver into a () -> Unit value; arity 0 matches the no-argument
 * descriptor of onLocationForecastingNextClick.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [PunchFlowContract.onLocationForecastingNextClick].
 */
internal class LocationForecastingNextClickReference(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    PunchFlowContract::class.java,
    "onLocationForecastingNextClick",
    "onLocationForecastingNextClick()V",
    0,
),
    () -> Unit {
    /**
     * Forwards each invocation directly to onLocationForecastingNextClick on the cast receiver.
     */
    override fun invoke() {
        (receiver as PunchFlowContract).onLocationForecastingNextClick()
    }
}
