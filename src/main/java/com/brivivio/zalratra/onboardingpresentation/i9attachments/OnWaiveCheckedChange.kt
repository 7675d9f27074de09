/*
 * Forwards each Boolean checked-state change unchanged to the view model's waive handler as a
 * one-argument callback.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

internal class OnWaiveCheckedChange(
    private val viewModel: I9AttachmentsViewModel,
): (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        viewModel.onWaiveCheckedChange(isChecked)
    }
}
