/*
 * Adapts the view model's onPullToRefresh into a no-argument callback.
 */
package com.brivivio.zalratra.onboardingpresentation.home

internal class PullToRefreshHandler(private val viewModel: OnboardingHomeViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.onPullToRefresh()
    }
}
