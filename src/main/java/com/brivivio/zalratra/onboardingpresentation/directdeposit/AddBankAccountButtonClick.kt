/*
 * Exposes the view model's add-bank-account button handler as a no-argument callback.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

internal class AddBankAccountButtonClick(
    viewModel: OnboardingDirectDepositViewModel
) : () -> Unit by viewModel::onAddBankAccountButtonClick
