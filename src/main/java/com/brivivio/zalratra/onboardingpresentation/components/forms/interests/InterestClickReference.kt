/*
 * Wraps the view model's interest click handler in a one-argument function object that passes the
 * clicked InterestUi through unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.interests

private class InterestClickReference(
    private val viewModel: InterestsSearchBottomSheetViewModel,
) : (InterestUi) -> Unit {

    override fun invoke(interest: InterestUi) {
        viewModel.onInterestClick(interest)
    }
}
