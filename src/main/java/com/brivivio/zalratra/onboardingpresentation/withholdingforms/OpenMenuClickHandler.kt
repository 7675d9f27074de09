/*
 * Adapts WithholdingFormsViewModel.onOpenMenuClick into a no-argument function value bound to one
 * receiver, usable as a click callback.
 */
package com.brivivio.zalratra.onboardingpresentation.withholdingforms

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OpenMenuClickHandler(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    WithholdingFormsViewModel::class.java,
    "onOpenMenuClick",
    "onOpenMenuClick()V",
    0,
), Function0<Unit> {
    /**
     * Each call is forwarded to the bound receiver, which must be a WithholdingFormsViewModel.
     */
    override fun invoke() {
        (this.receiver as WithholdingFormsViewModel).onOpenMenuClick()
    }
}
