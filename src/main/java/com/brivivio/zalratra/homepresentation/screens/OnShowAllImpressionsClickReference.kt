/*
 * Zero-argument bound reference. Each invoke calls onShowAllImpressionsClick on the same
 * HomeViewModel instance captured at construction.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnShowAllImpressionsClickReference(viewModel: HomeViewModel)
    : FunctionReferenceImpl(0, viewModel, HomeViewModel::class.java, "onShowAllImpressionsClick", "onShowAllImpressionsClick()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as HomeViewModel).onShowAllImpressionsClick()
    }
}
