/*
 * Adapts a PunchFlowContract receiver's onPunchActionSelected into a (PunchAction) -> Unit value,
 * with the arity and signature set for the single PunchAction parameter.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow

import com.brivivio.zalratra.punchv2impl.domain.model.PunchAction
import kotlin.jvm.internal.FunctionReferenceImpl

private class PunchActionSelectedReference(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        PunchFlowContract::class.java,
        "onPunchActionSelected",
        "onPunchActionSelected(Lcom/brivivio/zalratra/punchv2impl/domain/model/PunchAction;)V",
        0
    ),
    (PunchAction) -> Unit {
    /**
     * The selected action goes straight to the receiver without any checks here; the cast throws
     * if the receiver is null or not a PunchFlowContract.
     */
    override fun invoke(action: PunchAction) {
        (receiver as PunchFlowContract).onPunchActionSelected(action)
    }
}
