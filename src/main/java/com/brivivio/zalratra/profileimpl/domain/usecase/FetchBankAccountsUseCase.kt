/*
 * Suspending contract whose Flow emits direct-deposit data wrapped in Result, so failures arrive
 * as values.
 */
package com.brivivio.zalratra.profileimpl.domain.usecase

import com.brivivio.zalratra.profileimpl.domain.model.DirectDeposit
import kotlinx.coroutines.flow.Flow

interface FetchBankAccountsUseCase {
    suspend fun fetchBankAccounts(): Flow<Result<DirectDeposit>>
}
