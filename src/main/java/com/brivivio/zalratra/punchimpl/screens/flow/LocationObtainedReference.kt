/*
 * Adapts a PunchFlowContract receiver into a (LocationData.Available) -> Unit value whose arity-1
 * descriptor names onLocationObtained with the nested LocationData$Available parameter.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import com.brivivio.zalratra.coredata.model.LocationData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [PunchFlowContract.onLocationObtained].
 */
internal class LocationObtainedReference(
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
     * The location is forwarded unchanged; callers cannot pass any other LocationData variant.
     */
    override fun invoke(location: LocationData.Available) {
        (receiver as PunchFlowContract).onLocationObtained(location)
    }
}
