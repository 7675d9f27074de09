/*
 * Exposes the view model's confirm-waive button handler as a no-argument callback.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

internal class ConfirmWaiveButtonClick(
    viewModel: OnboardingDirectDepositViewModel
) : () -> Unit by viewModel::onConfirmWaiveButtonClick
