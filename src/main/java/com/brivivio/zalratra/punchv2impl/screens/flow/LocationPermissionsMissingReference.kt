/*
 * Exposes a PunchFlowContract receiver's onLocationPermissionsMissing as a () -> Unit callback.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

private class LocationPermissionsMissingReference(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        PunchFlowContract::class.java,
        "onLocationPermissionsMissing",
        "onLocationPermissionsMissing()V",
        0
    ),
    () -> Unit {
    /**
     * Takes no arguments, so any permission details must be gathered by the receiver itself; the
     * cast fails on a null or mistyped receiver.
     */
    override fun invoke() {
        (receiver as PunchFlowContract).onLocationPermissionsMissing()
    }
}
