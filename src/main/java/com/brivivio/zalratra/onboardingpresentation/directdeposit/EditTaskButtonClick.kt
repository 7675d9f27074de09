/*
 * Exposes the view model's edit-task button handler as a no-argument callback.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

internal class EditTaskButtonClick(
    viewModel: OnboardingDirectDepositViewModel
) : () -> Unit by viewModel::onEditTaskButtonClick
