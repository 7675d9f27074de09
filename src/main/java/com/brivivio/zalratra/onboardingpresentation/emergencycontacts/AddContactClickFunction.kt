/*
 * Adapts the view model's onAddContactClick to a () -> Unit value that forwards each invoke.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

private class AddContactClickFunction(private val viewModel: EmergencyContactsViewModel) :
    () -> Unit {
    override fun invoke() = viewModel.onAddContactClick()
}
