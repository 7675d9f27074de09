/*
 * Adapts the view model's onRefresh to a () -> Unit value.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

private class RefreshFunction(private val viewModel: EmergencyContactsViewModel) : () -> Unit {
    override fun invoke() = viewModel.onRefresh()
}
