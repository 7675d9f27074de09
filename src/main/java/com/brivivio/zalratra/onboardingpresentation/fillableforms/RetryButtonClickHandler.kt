/*
 * Wraps the view model's retry-button callback as a no-argument function object.
 */
package com.brivivio.zalratra.onboardingpresentation.fillableforms

internal class RetryButtonClickHandler(private val viewModel: FillableFormsViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.onRetryButtonClick()
    }
}
