/*
 * Adapts a PunchFlowContract receiver into a (LocationData.Available) -> Unit value for
 * onLocationObtained; the nested Available class appears as LocationData$Available in the
 * descriptor.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import com.brivivio.zalratra.coredata.model.LocationData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Second bound reference to [PunchFlowContract.onLocationObtained].
 */
internal class LocationObtainedAltReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    PunchFlowContract::class.java,
    "onLocationObtained",
    "onLocationObtained(Lcom/brivivio/zalratra/coredata/model/LocationData\$Available;)V",
    0,
),
    (LocationData.Available) -> Unit {
    /**
     * Only the Available variant of LocationData is accepted, and it reaches onLocationObtained
     * unchanged.
     */
    override fun invoke(location: LocationData.Available) {
        (receiver as PunchFlowContract).onLocationObtained(location)
    }
}
