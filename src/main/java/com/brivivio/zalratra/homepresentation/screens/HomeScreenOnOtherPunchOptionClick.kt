/*
 * Adapts a HomeViewModel into a zero-argument Function0 that calls onOtherPunchOptionClick on
 * every invocation.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 0 must agree with Function0 and with the empty parameter list in "()V".
 */
private class HomeScreenOnOtherPunchOptionClick(receiver: Any) :
    FunctionReferenceImpl(
        0,
        receiver,
        HomeViewModel::class.java,
        "onOtherPunchOptionClick",
        "onOtherPunchOptionClick()V",
        0
    ), Function0<Unit> {
    override fun invoke() {
        (receiver as HomeViewModel).onOtherPunchOptionClick()
    }
}
