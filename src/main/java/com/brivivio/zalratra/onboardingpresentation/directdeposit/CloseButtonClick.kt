/*
 * Exposes the view model's close button handler as a no-argument callback.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

internal class CloseButtonClick(
    viewModel: OnboardingDirectDepositViewModel
) : () -> Unit by viewModel::onCloseButtonClick
