/*
 * Wraps onCelebrationCardClick of one HomeViewModel as a () -> Unit. Two instances bound to the
 * same view model compare equal.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnCelebrationCardClickReference(viewModel: HomeViewModel)
    : FunctionReferenceImpl(0, viewModel, HomeViewModel::class.java, "onCelebrationCardClick", "onCelebrationCardClick()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as HomeViewModel).onCelebrationCardClick()
    }
}
