/*
 * Wraps the view model's search term handler in a String-taking function object that passes each
 * new term through unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.interests

private class SearchTermChangeReference(
    private val viewModel: InterestsSearchBottomSheetViewModel,
) : (String) -> Unit {

    override fun invoke(searchTerm: String) {
        viewModel.onSearchTermChange(searchTerm)
    }
}
