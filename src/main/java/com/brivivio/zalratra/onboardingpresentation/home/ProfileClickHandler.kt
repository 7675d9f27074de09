/*
 * Adapts the view model's onProfileClick into a no-argument callback.
 */
package com.brivivio.zalratra.onboardingpresentation.home

internal class ProfileClickHandler(private val viewModel: OnboardingHomeViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.onProfileClick()
    }
}
