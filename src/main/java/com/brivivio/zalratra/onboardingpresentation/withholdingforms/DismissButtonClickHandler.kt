/*
 * Adapts WithholdingFormsViewModel.onDismissButtonClick into a no-argument function value bound to
 * one receiver, usable as a click callback.
 */
package com.brivivio.zalratra.onboardingpresentation.withholdingforms

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DismissButtonClickHandler(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    WithholdingFormsViewModel::class.java,
    "onDismissButtonClick",
    "onDismissButtonClick()V",
    0,
), Function0<Unit> {
    /**
     * Each call is forwarded to the receiver; a receiver of another type throws ClassCastException
     * here.
     */
    override fun invoke() {
        (this.receiver as WithholdingFormsViewModel).onDismissButtonClick()
    }
}
