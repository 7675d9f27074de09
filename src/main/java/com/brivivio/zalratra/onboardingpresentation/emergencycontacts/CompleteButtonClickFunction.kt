/*
 * Adapts the view model's onCompleteButtonClick to a () -> Unit value that forwards each invoke.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

private class CompleteButtonClickFunction(private val viewModel: EmergencyContactsViewModel) : () -> Unit {
    override fun invoke() = viewModel.onCompleteButtonClick()
}
