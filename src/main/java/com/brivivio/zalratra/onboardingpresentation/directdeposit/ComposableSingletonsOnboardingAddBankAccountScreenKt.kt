/*
 * Holds one fixed composable that draws the add-bank-account screen content in its loaded state
 * from sample data. Because it is an object property, the lambda is created once and the same
 * instance is reused on every access.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$OnboardingAddBankAccountScreenKt` {
    /**
     * Both account-number fields hold the same input, so the confirmation matches. Every lambda
     * argument is a no-op. The positional true, true and null values depend on the order of
     * ScreenContent's parameters, so reordering those parameters would silently change what these
     * values mean.
     */
    val `lambda$502491923`: @Composable () -> Unit = {
        ScreenContent(
            uiState = OnboardingAddBankAccountViewModel.UiState.Loaded(
                prevNonDirectDepositAccount = Account(
                    active = true
                ),
                nonDirectDepositAccount = Account(
                    active = true,
                    id = "123",
                ),
                accountNumberState = OnboardingAddBankAccountViewModel.UiState.Loaded.AccountNumberState.UserInput(
                    "12345",
                ),
                accountNumberConfirmationState = OnboardingAddBankAccountViewModel.UiState.Loaded.AccountNumberState.UserInput(
                    "12345",
                ),
            ),
            {},
            {},
            {},
            {},
            {},
            true,
            {},
            true,
            {},
            null,
        )
    }
}
