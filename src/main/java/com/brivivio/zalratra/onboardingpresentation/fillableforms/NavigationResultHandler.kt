/*
 * Forwards a boolean navigation result to the view model through a (Boolean) -> Unit callback.
 */
package com.brivivio.zalratra.onboardingpresentation.fillableforms

internal class NavigationResultHandler(private val viewModel: FillableFormsViewModel) :
    (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        viewModel.onNavigationResult(result)
    }
}
