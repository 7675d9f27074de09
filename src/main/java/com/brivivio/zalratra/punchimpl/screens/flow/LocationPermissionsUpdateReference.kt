/*
 * Adapts a PunchFlowContract receiver into a (Boolean) -> Unit value; Z in the descriptor is the
 * JVM boolean type, matching arity 1.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [PunchFlowContract.onLocationPermissionsUpdate].
 */
internal class LocationPermissionsUpdateReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    PunchFlowContract::class.java,
    "onLocationPermissionsUpdate",
    "onLocationPermissionsUpdate(Z)V",
    0,
),
    (Boolean) -> Unit {
    /**
     * Passes the granted flag through unchanged, true and false alike, to
     * onLocationPermissionsUpdate.
     */
    override fun invoke(granted: Boolean) {
        (receiver as PunchFlowContract).onLocationPermissionsUpdate(granted)
    }
}
