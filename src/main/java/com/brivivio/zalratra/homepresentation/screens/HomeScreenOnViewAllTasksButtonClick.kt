/*
 * Adapts a HomeViewModel into a zero-argument Function0 that forwards each call to
 * onViewAllTasksButtonClick.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The owner class, name and descriptor given to FunctionReferenceImpl must describe the same
 * method that invoke calls.
 */
private class HomeScreenOnViewAllTasksButtonClick(receiver: Any) :
    FunctionReferenceImpl(
        0,
        receiver,
        HomeViewModel::class.java,
        "onViewAllTasksButtonClick",
        "onViewAllTasksButtonClick()V",
        0
    ), Function0<Unit> {
    override fun invoke() {
        (receiver as HomeViewModel).onViewAllTasksButtonClick()
    }
}
