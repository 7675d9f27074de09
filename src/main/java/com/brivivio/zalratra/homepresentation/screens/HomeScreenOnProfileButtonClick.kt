/*
 * Adapts a HomeViewModel into a Function0 that forwards each invocation to onProfileButtonClick.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class HomeScreenOnProfileButtonClick(receiver: Any) :
    FunctionReferenceImpl(
        0,
        receiver,
        HomeViewModel::class.java,
        "onProfileButtonClick",
        "onProfileButtonClick()V",
        0
    ), Function0<Unit> {
    /**
     * The receiver is passed in as Any, so it is cast back to HomeViewModel on each call.
     */
    override fun invoke() {
        (receiver as HomeViewModel).onProfileButtonClick()
    }
}
