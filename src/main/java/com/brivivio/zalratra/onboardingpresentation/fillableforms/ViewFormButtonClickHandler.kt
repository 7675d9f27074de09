/*
 * Wraps the view model's view-form button callback as a no-argument function object.
 */
package com.brivivio.zalratra.onboardingpresentation.fillableforms

internal class ViewFormButtonClickHandler(private val viewModel: FillableFormsViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.onViewFormButtonClick()
    }
}
