/*
 * Adapts the view model's onDeleteContactClick to a (String) -> Unit value, passing the received
 * contact id through unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

private class DeleteContactClickFunction(private val viewModel: EmergencyContactsViewModel) :
    (String) -> Unit {
    override fun invoke(contactId: String) = viewModel.onDeleteContactClick(contactId)
}
