/*
 * Exposes onViewAllAnnouncementsButtonClick of one HomeViewModel as a () -> Unit. Instances bound
 * to the same view model compare equal.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnViewAllAnnouncementsButtonClickReference(viewModel: HomeViewModel)
    : FunctionReferenceImpl(0, viewModel, HomeViewModel::class.java, "onViewAllAnnouncementsButtonClick", "onViewAllAnnouncementsButtonClick()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as HomeViewModel).onViewAllAnnouncementsButtonClick()
    }
}
