/*
 * A function with no arguments that forwards each call to the view model's onBackClick.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

private class EducationSearchBackHandler(
    private val viewModel: EducationSearchBottomSheetViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onBackClick()
    }
}
