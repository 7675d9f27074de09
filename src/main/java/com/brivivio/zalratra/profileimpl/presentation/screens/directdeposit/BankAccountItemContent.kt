/*
 * Renders one bank account row in a Compose lazy list, looking up the account at the given index
 * in the supplied list.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.directdeposit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.profileimpl.domain.model.DirectDepositBankAccountData

internal class BankAccountItemContent(
    private val items: List<DirectDepositBankAccountData>
) : @Composable LazyItemScope.(
        index: Int
    ) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        val data = items[index]
        BankAccountContent(data)
    }
}
