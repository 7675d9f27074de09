/*
 * A function with no arguments that forwards each call to the view model's onCloseClick.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

private class EducationSearchCloseHandler(
    private val viewModel: EducationSearchBottomSheetViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onCloseClick()
    }
}
