/*
 * Bound reference turning onShowAllGroupsClick of a given HomeViewModel into a () -> Unit that
 * takes no input.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnShowAllGroupsClickReference(viewModel: HomeViewModel)
    : FunctionReferenceImpl(0, viewModel, HomeViewModel::class.java, "onShowAllGroupsClick", "onShowAllGroupsClick()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as HomeViewModel).onShowAllGroupsClick()
    }
}
