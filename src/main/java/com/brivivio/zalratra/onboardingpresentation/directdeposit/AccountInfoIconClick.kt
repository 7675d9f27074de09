/*
 * Exposes the view model's account-info-icon click handler as a no-argument callback.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

internal class AccountInfoIconClick(
    viewModel: OnboardingDirectDepositViewModel
) : () -> Unit by viewModel::onAccountInfoIconClick
