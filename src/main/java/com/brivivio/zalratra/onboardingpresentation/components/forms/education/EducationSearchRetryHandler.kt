/*
 * A function with no arguments that forwards each call to the view model's onSearchRetryClick.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

private class EducationSearchRetryHandler(
    private val viewModel: EducationSearchBottomSheetViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onSearchRetryClick()
    }
}
