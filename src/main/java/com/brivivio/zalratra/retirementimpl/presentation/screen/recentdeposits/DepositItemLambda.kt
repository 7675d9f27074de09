/*
 * Shows the deposit at a given list index from a fixed snapshot of loaded content.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.recentdeposits

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class DepositItemLambda(
    private val content: RecentDepositsViewModel.UiState.Content.Data
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must fall within content.deposits, or the list lookup throws.
        DepositItem(deposit = content.deposits[index])
    }
}
