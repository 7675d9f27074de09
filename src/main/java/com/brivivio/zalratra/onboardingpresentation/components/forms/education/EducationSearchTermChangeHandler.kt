/*
 * Adapts the view model to a String callback that forwards each new search term to
 * onSearchTermChange.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

private class EducationSearchTermChangeHandler(
    private val viewModel: EducationSearchBottomSheetViewModel,
) : (String) -> Unit {
    override fun invoke(searchTerm: String) {
        viewModel.onSearchTermChange(searchTerm)
    }
}
