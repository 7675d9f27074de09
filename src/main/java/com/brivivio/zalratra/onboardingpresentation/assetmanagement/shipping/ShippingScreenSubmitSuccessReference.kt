/*
 * Wraps a receiver as a no-argument function that calls its onSubmitSuccess. The receiver must be
 * a ShippingScreenContract, or calling the function throws ClassCastException.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.shipping

import kotlin.jvm.internal.FunctionReferenceImpl

private class ShippingScreenSubmitSuccessReference(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        ShippingScreenContract::class.java,
        "onSubmitSuccess",
        "onSubmitSuccess()V",
        0,
    ),
    Function0<Unit> {
    override fun invoke() {
        invokeSubmitSuccess()
    }

    fun invokeSubmitSuccess() {
        (this.receiver as ShippingScreenContract).onSubmitSuccess()
    }
}
