/*
 * Adapts the view model's onSubmitEventClick into a no-argument click callback.
 */
package com.brivivio.zalratra.onboardingpresentation.home

internal class SubmitEventClickHandler(private val viewModel: OnboardingHomeViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.onSubmitEventClick()
    }
}
