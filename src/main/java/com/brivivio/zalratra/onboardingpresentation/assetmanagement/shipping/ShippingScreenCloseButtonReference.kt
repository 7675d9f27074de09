/*
 * Wraps a receiver as a no-argument function that calls its onCloseButtonClick. The receiver must
 * be a ShippingScreenContract, or calling the function throws ClassCastException.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.shipping

import kotlin.jvm.internal.FunctionReferenceImpl

private class ShippingScreenCloseButtonReference(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        ShippingScreenContract::class.java,
        "onCloseButtonClick",
        "onCloseButtonClick()V",
        0,
    ),
    Function0<Unit> {
    override fun invoke() {
        invokeCloseButtonClick()
    }

    fun invokeCloseButtonClick() {
        (this.receiver as ShippingScreenContract).onCloseButtonClick()
    }
}
