/*
 * Copies the account and both account number fields of each Loaded state into savedStateHandle;
 * other states are ignored, so the last loaded values stay.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import kotlinx.coroutines.flow.FlowCollector

internal class SavedStateCollector(
    private val viewModel: OnboardingAddBankAccountViewModel,
) : FlowCollector<OnboardingAddBankAccountViewModel.UiState> {
    override suspend fun emit(value: OnboardingAddBankAccountViewModel.UiState) {
        if (value is OnboardingAddBankAccountViewModel.UiState.Loaded) {
            // These keys are the same strings as the private constants in
            // OnboardingAddBankAccountViewModelKt.kt.
            viewModel.savedStateHandle.set("account_key", value.account)
            viewModel.savedStateHandle.set("account_number_key", value.accountNumber)
            viewModel.savedStateHandle["account_number_confirmation_key"] = value.accountNumberConfirmation
        }
    }
}
