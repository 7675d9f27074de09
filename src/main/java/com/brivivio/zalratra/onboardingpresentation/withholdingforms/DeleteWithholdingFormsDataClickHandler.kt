/*
 * Adapts WithholdingFormsViewModel.onDeleteWithholdingFormsDataClick into a no-argument function
 * value bound to one receiver, usable as a click callback.
 */
package com.brivivio.zalratra.onboardingpresentation.withholdingforms

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 0 and the "()V" descriptor describe a method with no parameters that returns nothing,
 * matching Function0<Unit>.
 */
internal class DeleteWithholdingFormsDataClickHandler(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    WithholdingFormsViewModel::class.java,
    "onDeleteWithholdingFormsDataClick",
    "onDeleteWithholdingFormsDataClick()V",
    0,
), Function0<Unit> {
    override fun invoke() {
        (this.receiver as WithholdingFormsViewModel).onDeleteWithholdingFormsDataClick()
    }
}
