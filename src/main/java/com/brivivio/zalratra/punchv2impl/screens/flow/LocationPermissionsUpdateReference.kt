/*
 * Wraps a PunchFlowContract's onLocationPermissionsUpdate as a (Boolean) -> Unit value, matching
 * the Z (boolean) parameter in its signature.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

private class LocationPermissionsUpdateReference(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        PunchFlowContract::class.java,
        "onLocationPermissionsUpdate",
        "onLocationPermissionsUpdate(Z)V",
        0
    ),
    (Boolean) -> Unit {
    /**
     * The flag is forwarded unchanged, whether it is true or false; the receiver cast throws if
     * the receiver is null or not a PunchFlowContract.
     */
    override fun invoke(granted: Boolean) {
        (receiver as PunchFlowContract).onLocationPermissionsUpdate(granted)
    }
}
