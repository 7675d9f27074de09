/*
 * Exposes the view model's waive-confirmation handler as a plain no-argument function for click
 * handling.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

internal class OnConfirmWaiveButtonClick(
    private val viewModel: I9AttachmentsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onConfirmWaiveButtonClick()
    }
}
