/*
 * Wraps the view model's close-button callback as a no-argument function object.
 */
package com.brivivio.zalratra.onboardingpresentation.fillableforms

internal class CloseButtonClickHandler(private val viewModel: FillableFormsViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.onCloseButtonClick()
    }
}
