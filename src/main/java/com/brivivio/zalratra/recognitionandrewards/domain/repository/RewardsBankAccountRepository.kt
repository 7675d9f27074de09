package com.brivivio.zalratra.recognitionandrewards.domain.repository

import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountState
import kotlinx.coroutines.flow.Flow

interface RewardsBankAccountRepository {
    val bankAccountState: Flow<BankAccountState>

    suspend fun refreshBankAccountState()

    /**
     * The returned id is never null. It is stored through setLastUsedAccountIdForCashOut.
     */
    suspend fun getLastUsedAccountIdForCashOut(): String

    suspend fun setLastUsedAccountIdForCashOut(accountId: String)
}
