/*
 * Adapts WithholdingFormsViewModel.onNavigateToSymmetryFormClick into a one-argument function
 * value bound to one receiver, passing a String on each call.
 */
package com.brivivio.zalratra.onboardingpresentation.withholdingforms

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 and the "(Ljava/lang/String;)V" descriptor describe one String parameter and no result,
 * matching Function1<String, Unit>.
 */
internal class NavigateToSymmetryFormClickHandler(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    WithholdingFormsViewModel::class.java,
    "onNavigateToSymmetryFormClick",
    "onNavigateToSymmetryFormClick(Ljava/lang/String;)V",
    0,
), Function1<String, Unit> {
    override fun invoke(p1: String) {
        (this.receiver as WithholdingFormsViewModel).onNavigateToSymmetryFormClick(p1)
    }
}
