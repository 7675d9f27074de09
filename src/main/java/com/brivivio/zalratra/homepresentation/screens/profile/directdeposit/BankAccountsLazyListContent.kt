/*
 * Adds the direct deposit bank accounts to a lazy list: an instance is passed as a LazyListScope
 * builder and emits one row per entry in the UI state's bank accounts.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.directdeposit

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.DirectDepositUiData

internal class BankAccountsLazyListContent(
    private val uiState: DirectDepositViewModel.UiState,
): (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.apply {
            val bankAccounts = uiState.bankAccounts
            // With a null key, rows are identified by their position, so removing or reordering
            // accounts shifts remembered row state to different accounts.
            items(bankAccounts, key = null) { item ->
                val bankAccount = (item as DirectDepositUiData)
                BankAccountContent(bankAccount)
            }
        }.let { }
    }
}
