/*
 * Wraps a PunchFlowContract's onLocationForecastingOptionSelected as a no-argument function value
 * that takes no option argument of its own.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

private class LocationForecastingOptionReference(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        PunchFlowContract::class.java,
        "onLocationForecastingOptionSelected",
        "onLocationForecastingOptionSelected()V",
        0
    ),
    () -> Unit {
    /**
     * The receiver is cast on every call, so a receiver that is null or of another type throws
     * each time.
     */
    override fun invoke() {
        (receiver as PunchFlowContract).onLocationForecastingOptionSelected()
    }
}
