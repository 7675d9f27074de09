/*
 * Adapts the view model's onOpenMenuClick to a () -> Unit value.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

private class OpenMenuClickFunction(private val viewModel: EmergencyContactsViewModel) : () -> Unit {
    override fun invoke() = viewModel.onOpenMenuClick()
}
