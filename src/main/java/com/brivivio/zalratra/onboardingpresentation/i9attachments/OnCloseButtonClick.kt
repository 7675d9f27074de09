/*
 * Adapts the view model's close-button handler into a no-argument callback for the UI.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

internal class OnCloseButtonClick(
    private val viewModel: I9AttachmentsViewModel,
): () -> Unit {
    override fun invoke() {
        viewModel.onCloseButtonClick()
    }
}
