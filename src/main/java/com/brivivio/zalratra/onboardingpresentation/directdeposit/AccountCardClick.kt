/*
 * Exposes the view model's account-card click handler as a plain no-argument callback.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

internal class AccountCardClick(
    viewModel: OnboardingDirectDepositViewModel,
) : () -> Unit by viewModel::onAccountCardClick
