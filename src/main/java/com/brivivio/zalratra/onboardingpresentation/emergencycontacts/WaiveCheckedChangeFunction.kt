/*
 * Adapts the view model's onWaiveCheckedChange to a (Boolean) -> Unit value, forwarding the new
 * checked state unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

private class WaiveCheckedChangeFunction(private val viewModel: EmergencyContactsViewModel) :
    (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) = viewModel.onWaiveCheckedChange(isChecked)
}
