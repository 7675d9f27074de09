/*
 * Zero-argument bound reference that calls onAnnouncementsCardClick on the view model it was built
 * with, usable wherever a () -> Unit is expected.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnAnnouncementsCardClickReference(viewModel: HomeViewModel)
    : FunctionReferenceImpl(0, viewModel, HomeViewModel::class.java, "onAnnouncementsCardClick", "onAnnouncementsCardClick()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as HomeViewModel).onAnnouncementsCardClick()
    }
}
