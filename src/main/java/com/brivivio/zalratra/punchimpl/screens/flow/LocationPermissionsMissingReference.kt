/*
 * Adapts a PunchFlowContract receiver into a () -> Unit value that reports missing location
 * permissions through onLocationPermissionsMissing.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [PunchFlowContract.onLocationPermissionsMissing].
 */
internal class LocationPermissionsMissingReference(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    PunchFlowContract::class.java,
    "onLocationPermissionsMissing",
    "onLocationPermissionsMissing()V",
    0,
),
    () -> Unit {
    /**
     * Forwards with no argument, so no permission detail travels with the call.
     */
    override fun invoke() {
        (receiver as PunchFlowContract).onLocationPermissionsMissing()
    }
}
