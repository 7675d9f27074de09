/*
 * Adapts a HomeViewModel into a zero-argument Function0 that runs onTasksCardClick each time it is
 * invoked.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class HomeScreenOnTasksCardClick(receiver: Any) :
    FunctionReferenceImpl(
        0,
        receiver,
        HomeViewModel::class.java,
        "onTasksCardClick",
        "onTasksCardClick()V",
        0
    ), Function0<Unit> {
    /**
     * The class is private, so it can be used only within this file.
     */
    override fun invoke() {
        (receiver as HomeViewModel).onTasksCardClick()
    }
}
