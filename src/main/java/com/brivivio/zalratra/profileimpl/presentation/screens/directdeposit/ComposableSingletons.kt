/*
 * Holds ready-made composable lambdas that render the direct deposit screen and its bank account
 * pieces from hardcoded sample data. Each screen lambda builds one DirectDepositViewModel.UiState
 * by hand and passes it to DirectDepositScreenContent with empty callbacks, so clicks, refreshes
 * and snackbar events do nothing. No state is shared between the lambdas, and no call order is
 * needed.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.directdeposit

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.profileimpl.domain.model.DirectDepositBankAccountData

/**
 * As an object, its fields are created once, so each lambda is built a single time and reused by
 * every caller.
 */
internal object ComposableSingletons {

    val noBankAccountContent: @Composable () -> Unit = {
        NoBankAccountContent()
    }

    val bankAccountContent: @Composable () -> Unit = {
        BankAccountContent(
            DirectDepositBankAccountData(
                accountNumber = "1234567898",
                bankName = "Bank Name",
                accountName = "Test Account"
            )
        )
    }

    /**
     * Only bankAccounts is set, so every other UiState field keeps its default value.
     */
    val emptyScreen: @Composable () -> Unit = {
        DirectDepositScreenContent(
            uiState = DirectDepositViewModel.UiState(bankAccounts = emptyList()),
            onSnackBarShown = { },
            onEditButtonClick = { },
            onRefresh = { },
            onSnackBarErrorActionClick =  { }
        )
    }

    /**
     * Sets isLoading alone and leaves bankAccounts at its default.
     */
    val loadingScreen: @Composable () -> Unit = {
        DirectDepositScreenContent(
            uiState = DirectDepositViewModel.UiState(isLoading = true),
            onSnackBarShown = { },
            onEditButtonClick = { },
            onRefresh = { },
            onSnackBarErrorActionClick =  { }
        )
    }

    /**
     * The message is a DynamicString holding raw text rather than a string resource.
     */
    val errorScreen: @Composable () -> Unit = {
        DirectDepositScreenContent(
            uiState = DirectDepositViewModel.UiState(
                isError = true,
                errorMessage = UiText.DynamicString("Error message")
            ),
            onSnackBarShown = { },
            onEditButtonClick = { },
            onRefresh = { },
            onSnackBarErrorActionClick =  { }
        )
    }

    val singleAccountScreen: @Composable () -> Unit = {
        DirectDepositScreenContent(
            uiState = DirectDepositViewModel.UiState(
                bankAccounts = listOf(
                    DirectDepositBankAccountData(
                        accountNumber = "1234567898",
                        bankName = "Bank Name",
                        accountName = "Test Account"
                    )
                )
            ),
            onSnackBarShown = { },
            onEditButtonClick = { },
            onRefresh = { },
            onSnackBarErrorActionClick =  { }
        )
    }


    /**
     * Both accounts share the same number and bank name and differ only by account name.
     */
    val multipleAccountsScreen: @Composable () -> Unit = {
        DirectDepositScreenContent(
            uiState = DirectDepositViewModel.UiState(
                bankAccounts = listOf(
                    DirectDepositBankAccountData(
                        accountNumber = "1234567898",
                        bankName = "Bank Name",
                        accountName = "Test Account #1"
                    ),
                    DirectDepositBankAccountData(
                        accountNumber = "1234567898",
                        bankName = "Bank Name",
                        accountName = "Test Account #2"
                    )
                )
            ),
            onSnackBarShown = { },
            onEditButtonClick = { },
            onRefresh = { },
            onSnackBarErrorActionClick =  { }
        )
    }
}
