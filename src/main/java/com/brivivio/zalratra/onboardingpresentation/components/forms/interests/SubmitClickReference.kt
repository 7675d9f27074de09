/*
 * Wraps the view model's submit handler in a no-argument function object that forwards each call
 * to it.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.interests

private class SubmitClickReference(
    private val viewModel: InterestsSearchBottomSheetViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onSubmitClick()
    }
}
