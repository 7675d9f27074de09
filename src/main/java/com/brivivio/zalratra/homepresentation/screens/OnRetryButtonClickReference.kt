/*
 * Zero-argument reference that forwards each invoke to onRetryButtonClick on the view model it
 * holds.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnRetryButtonClickReference(viewModel: HomeViewModel)
    : FunctionReferenceImpl(0, viewModel, HomeViewModel::class.java, "onRetryButtonClick", "onRetryButtonClick()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as HomeViewModel).onRetryButtonClick()
    }
}
