/*
 * Exposes the view model's waive checked-change handler as a Boolean callback.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

internal class WaiveCheckedChange(
    viewModel: OnboardingDirectDepositViewModel
) : (Boolean) -> Unit by viewModel::onWaiveCheckedChange
