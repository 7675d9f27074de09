/*
 * Declares access to the rewards bank account: its state is observed through bankAccountState,
 * refreshBankAccountState returns nothing, and the account last used for cash-out is stored and
 * read back by id.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.repository

import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountState
import kotlinx.coroutines.flow.Flow

interface RewardsBankAccountRepository {
    val bankAccountState: Flow<BankAccountState>

    suspend fun refreshBankAccountState()

    /**
     * Null until an id is stored through setLastUsedAccountIdForCashOut.
     */
    suspend fun getLastUsedAccountIdForCashOut(): String?

    suspend fun setLastUsedAccountIdForCashOut(accountId: String)
}
