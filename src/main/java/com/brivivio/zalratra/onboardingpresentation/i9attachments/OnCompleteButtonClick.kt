/*
 * Wraps the view model's complete-button handler as a no-argument click callback.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

internal class OnCompleteButtonClick(
    private val viewModel: I9AttachmentsViewModel,
): () -> Unit {
    override fun invoke() {
        viewModel.onCompleteButtonClick()
    }
}
