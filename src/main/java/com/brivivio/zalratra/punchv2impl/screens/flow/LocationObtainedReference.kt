/*
 * Presents a PunchFlowContract's onLocationObtained as a one-argument function value taking an
 * available location.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow

import com.brivivio.zalratra.coredata.model.LocationData
import kotlin.jvm.internal.FunctionReferenceImpl

private class LocationObtainedReference(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        PunchFlowContract::class.java,
        "onLocationObtained",
        "onLocationObtained(Lcom/brivivio/zalratra/coredata/model/LocationData\$Available;)V",
        0
    ),
    (LocationData.Available) -> Unit {
    /**
     * The arity of 1 given above matches this parameter; the location is forwarded unchanged, and
     * a receiver that is null or of another type makes the cast throw.
     */
    override fun invoke(location: LocationData.Available) {
        (receiver as PunchFlowContract).onLocationObtained(location)
    }
}
