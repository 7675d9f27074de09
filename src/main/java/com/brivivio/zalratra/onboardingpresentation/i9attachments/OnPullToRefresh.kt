/*
 * Forwards a pull-to-refresh gesture to the view model through a no-argument callback.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

internal class OnPullToRefresh(
    private val viewModel: I9AttachmentsViewModel
): () -> Unit {
    override fun invoke() {
        viewModel.onPullToRefresh()
    }
}
