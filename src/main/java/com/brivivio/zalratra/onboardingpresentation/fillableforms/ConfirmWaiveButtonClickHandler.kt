/*
 * Wraps the view model's confirm-waive button callback as a no-argument function object.
 */
package com.brivivio.zalratra.onboardingpresentation.fillableforms

internal class ConfirmWaiveButtonClickHandler(private val viewModel: FillableFormsViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.onConfirmWaiveButtonClick()
    }
}
