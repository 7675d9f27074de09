/*
 * Adapts the view model's onConfirmWaiveButtonClick to a () -> Unit value that forwards each
 * invoke.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

private class ConfirmWaiveButtonClickFunction(private val viewModel: EmergencyContactsViewModel) : () -> Unit {
    override fun invoke() = viewModel.onConfirmWaiveButtonClick()
}
