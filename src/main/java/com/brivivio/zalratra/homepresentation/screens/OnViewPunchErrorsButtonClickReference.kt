/*
 * No-argument bound reference whose invoke calls onViewPunchErrorsButtonClick on the HomeViewModel
 * passed in as homeViewModel.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnViewPunchErrorsButtonClickReference(homeViewModel: HomeViewModel)
    : FunctionReferenceImpl(0, homeViewModel, HomeViewModel::class.java, "onViewPunchErrorsButtonClick", "onViewPunchErrorsButtonClick()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as HomeViewModel).onViewPunchErrorsButtonClick()
    }
}
