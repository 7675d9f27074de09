/*
 * Wraps onPullToRefresh of the bound view model as a () -> Unit value, so it can be handed around
 * as a callback.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnPullToRefreshReference(viewModel: HomeViewModel)
    : FunctionReferenceImpl(0, viewModel, HomeViewModel::class.java, "onPullToRefresh", "onPullToRefresh()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as HomeViewModel).onPullToRefresh()
    }
}
