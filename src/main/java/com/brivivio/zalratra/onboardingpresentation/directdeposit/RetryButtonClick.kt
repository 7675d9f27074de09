/*
 * Exposes the view model's retry button handler as a no-argument callback.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

internal class RetryButtonClick(
    viewModel: OnboardingDirectDepositViewModel
) : () -> Unit by viewModel::onRetryButtonClick
