/*
 * Adapts a PunchFlowContract receiver into a () -> Unit value; the referenced
 * onLocationForecastingOptionSelected takes no option argument, so arity is 0.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [PunchFlowContract.onLocationForecastingOptionSelected].
 */
internal class LocationForecastingOptionSelectedReference(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    PunchFlowContract::class.java,
    "onLocationForecastingOptionSelected",
    "onLocationForecastingOptionSelected()V",
    0,
),
    () -> Unit {
    /**
     * Forwards each invocation to onLocationForecastingOptionSelected on the cast receiver.
     */
    override fun invoke() {
        (receiver as PunchFlowContract).onLocationForecastingOptionSelected()
    }
}
