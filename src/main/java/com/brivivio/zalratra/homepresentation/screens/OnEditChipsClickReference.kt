/*
 * Zero-argument bound reference. Invoking it calls onEditChipsClick on the HomeViewModel passed to
 * the constructor.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnEditChipsClickReference(viewModel: HomeViewModel)
    : FunctionReferenceImpl(0, viewModel, HomeViewModel::class.java, "onEditChipsClick", "onEditChipsClick()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as HomeViewModel).onEditChipsClick()
    }
}
