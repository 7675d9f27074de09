/*
 * Adapts a HomeViewModel into a Function0 that calls onTaxBannerCloseClick whenever the callback
 * fires.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class HomeScreenOnTaxBannerCloseClick(receiver: Any) :
    FunctionReferenceImpl(
        0,
        receiver,
        HomeViewModel::class.java,
        "onTaxBannerCloseClick",
        "onTaxBannerCloseClick()V",
        0
    ), Function0<Unit> {
    /**
     * A receiver that is not a HomeViewModel fails here with ClassCastException, not when the
     * object is constructed.
     */
    override fun invoke() {
        (receiver as HomeViewModel).onTaxBannerCloseClick()
    }
}
