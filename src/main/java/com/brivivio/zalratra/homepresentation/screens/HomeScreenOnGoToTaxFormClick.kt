/*
 * Adapts a HomeViewModel into a zero-argument Function0 whose every call runs onGoToTaxFormClick.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The name and "()V" descriptor describe the target as a callable reference, while invoke calls
 * the method directly.
 */
private class HomeScreenOnGoToTaxFormClick(receiver: Any) :
    FunctionReferenceImpl(
        0,
        receiver,
        HomeViewModel::class.java,
        "onGoToTaxFormClick",
        "onGoToTaxFormClick()V",
        0
    ), Function0<Unit> {
    override fun invoke() {
        (receiver as HomeViewModel).onGoToTaxFormClick()
    }
}
