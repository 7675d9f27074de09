/*
 * Turns the view model's onGiveImpressionClick into a plain () -> Unit that always targets the
 * view model given at construction.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnGiveImpressionClickReference(viewModel: HomeViewModel)
    : FunctionReferenceImpl(0, viewModel, HomeViewModel::class.java, "onGiveImpressionClick", "onGiveImpressionClick()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as HomeViewModel).onGiveImpressionClick()
    }
}
