/*
 * Wraps the view model's get-started button callback as a no-argument function object.
 */
package com.brivivio.zalratra.onboardingpresentation.fillableforms

internal class GetStartedButtonClickHandler(private val viewModel: FillableFormsViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.onGetStartedButtonClick()
    }
}
