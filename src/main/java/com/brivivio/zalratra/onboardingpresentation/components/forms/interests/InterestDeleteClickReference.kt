/*
 * Wraps the view model's delete handler in a function object that takes an interest index and
 * passes it on unchanged, with no range check at this layer.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.interests

private class InterestDeleteClickReference(
    private val viewModel: InterestsSearchBottomSheetViewModel,
) : (Int) -> Unit {

    override fun invoke(interestIndex: Int) {
        viewModel.onInterestDeleteClick(interestIndex)
    }
}
