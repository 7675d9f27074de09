/*
 * Adapts a HomeViewModel into a Function1 that passes the chosen PunchState.PunchTypeCode to
 * onDefaultPunchOptionClick.
 */
package com.brivivio.zalratra.homepresentation.screens

import com.brivivio.zalratra.punch.domain.model.PunchState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The dollar sign in the descriptor marks PunchTypeCode as nested in PunchState, and it is escaped
 * so Kotlin does not read it as a template.
 */
private class HomeScreenOnDefaultPunchOptionClick(receiver: Any) :
    FunctionReferenceImpl(
        1,
        receiver,
        HomeViewModel::class.java,
        "onDefaultPunchOptionClick",
        "onDefaultPunchOptionClick(Lcom/brivivio/zalratra/punch/domain/model/PunchState\$PunchTypeCode;)V",
        0
    ), Function1<PunchState.PunchTypeCode, Unit> {
    override fun invoke(punchTypeCode: PunchState.PunchTypeCode) {
        (receiver as HomeViewModel).onDefaultPunchOptionClick(punchTypeCode)
    }
}
