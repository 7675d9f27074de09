/*
 * Routes each call to the view model's onPullToRefresh, just like a pull.
 */
package com.brivivio.zalratra.onboardingpresentation.home

internal class RefreshHandler(private val viewModel: OnboardingHomeViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.onPullToRefresh()
    }
}
