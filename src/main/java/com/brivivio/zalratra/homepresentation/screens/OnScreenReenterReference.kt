/*
 * Calls onScreenReenter on the view model it was built for, packaged as a reusable () -> Unit.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnScreenReenterReference(viewModel: HomeViewModel):
    FunctionReferenceImpl(0, viewModel, HomeViewModel::class.java, "onScreenReenter", "onScreenReenter()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as HomeViewModel).onScreenReenter()
    }
}
