/*
 * Binds a PunchFlowContract receiver's onLocationForecastingNextClick to a () -> Unit, so the
 * receiver can be handed around as a click callback.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

private class LocationForecastingNextReference(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        PunchFlowContract::class.java,
        "onLocationForecastingNextClick",
        "onLocationForecastingNextClick()V",
        0
    ),
    () -> Unit {
    /**
     * A wrong or null receiver only fails here, when the callback is first invoked.
     */
    override fun invoke() {
        (receiver as PunchFlowContract).onLocationForecastingNextClick()
    }
}
