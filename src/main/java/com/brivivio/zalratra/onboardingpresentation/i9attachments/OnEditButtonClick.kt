/*
 * Wraps the view model's edit-button handler as a no-argument click callback.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

internal class OnEditButtonClick(
    private val viewModel: I9AttachmentsViewModel,
): () -> Unit {
    override fun invoke() {
        viewModel.onEditButtonClick()
    }
}
