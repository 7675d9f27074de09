/*
 * Adapts a PunchFlowContract receiver into a (PunchType) -> Unit value; the descriptor names
 * onPunchTypeSelected taking one PunchType from the punch domain model.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import com.brivivio.zalratra.punch.domain.model.PunchType
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [PunchFlowContract.onPunchTypeSelected].
 */
internal class PunchTypeSelectedReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    PunchFlowContract::class.java,
    "onPunchTypeSelected",
    "onPunchTypeSelected(Lcom/brivivio/zalratra/punch/domain/model/PunchType;)V",
    0,
),
    (PunchType) -> Unit {
    /**
     * The chosen punch type is forwarded unchanged to onPunchTypeSelected on the cast receiver.
     */
    override fun invoke(punchType: PunchType) {
        (receiver as PunchFlowContract).onPunchTypeSelected(punchType)
    }
}
