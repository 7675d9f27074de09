/*
 * Exposes the view model's onEnterNextSteps call as a plain no-argument callback.
 */
package com.brivivio.zalratra.onboardingpresentation.home

internal class EnterNextStepsHandler(private val viewModel: OnboardingHomeViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.onEnterNextSteps()
    }
}
