/*
 * Adapts a PunchFlowContract receiver's onLocationObtained into a (LocationData.Available) -> Unit
 * value; the target name, signature and arity match LocationObtainedReference exactly.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow

import com.brivivio.zalratra.coredata.model.LocationData
import kotlin.jvm.internal.FunctionReferenceImpl

private class LocationObtainedAlternateReference(receiver: Any?) :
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
     * Only the Available variant of LocationData is accepted, so callers must narrow the location
     * before invoking; the receiver cast throws if it is null or mistyped.
     */
    override fun invoke(location: LocationData.Available) {
        (receiver as PunchFlowContract).onLocationObtained(location)
    }
}
