/*
 * Forwards to onRetryConnectionButtonClick on the bound view model. Arity 0 and the ()V descriptor
 * describe that method's lack of arguments and result.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnRetryConnectionButtonClickReference(viewModel: HomeViewModel)
    : FunctionReferenceImpl(0, viewModel, HomeViewModel::class.java, "onRetryConnectionButtonClick", "onRetryConnectionButtonClick()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as HomeViewModel).onRetryConnectionButtonClick()
    }
}
