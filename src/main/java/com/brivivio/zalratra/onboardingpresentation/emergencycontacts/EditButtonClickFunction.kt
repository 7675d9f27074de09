/*
 * Adapts the view model's onEditButtonClick to a () -> Unit value that forwards each invoke.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

private class EditButtonClickFunction(private val viewModel: EmergencyContactsViewModel) : () -> Unit {
    override fun invoke() = viewModel.onEditButtonClick()
}
