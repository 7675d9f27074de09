/*
 * Bound reference that calls onViewAllCelebrationsButtonClick on the captured view model whenever
 * it is invoked, taking and returning nothing.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnViewAllCelebrationsButtonClickReference(viewModel: HomeViewModel)
    : FunctionReferenceImpl(0, viewModel, HomeViewModel::class.java, "onViewAllCelebrationsButtonClick", "onViewAllCelebrationsButtonClick()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as HomeViewModel).onViewAllCelebrationsButtonClick()
    }
}
