/*
 * Hands a pull-to-refresh straight to the view model's bank-account refresh, with no checks of its
 * own.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

internal suspend fun RewardsViewModel.refreshBankAccountsOnPullToRefresh() {
    refreshBankAccounts()
}
