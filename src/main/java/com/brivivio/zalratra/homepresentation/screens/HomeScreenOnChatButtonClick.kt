/*
 * Adapts a HomeViewModel into a zero-argument Function0 that forwards each call to
 * onChatButtonClick.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class HomeScreenOnChatButtonClick(receiver: Any) :
    FunctionReferenceImpl(
        0,
        receiver,
        HomeViewModel::class.java,
        "onChatButtonClick",
        "onChatButtonClick()V",
        0
    ), Function0<Unit> {
    /**
     * The cast throws ClassCastException if the receiver is not a HomeViewModel.
     */
    override fun invoke() {
        (receiver as HomeViewModel).onChatButtonClick()
    }
}
