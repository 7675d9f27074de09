/*
 * Forwards each invoke to onViewPunchActivityButtonClick on the HomeViewModel supplied at
 * construction, as a no-argument () -> Unit.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnViewPunchActivityButtonClickReference(viewModel: HomeViewModel)
    : FunctionReferenceImpl(0, viewModel, HomeViewModel::class.java, "onViewPunchActivityButtonClick", "onViewPunchActivityButtonClick()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as HomeViewModel).onViewPunchActivityButtonClick()
    }
}
