/*
 * Exposes the view model's edit-account click handler as a no-argument callback.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

internal class EditAccountClick(
    viewModel: OnboardingDirectDepositViewModel
) : () -> Unit by viewModel::onEditAccountClick
