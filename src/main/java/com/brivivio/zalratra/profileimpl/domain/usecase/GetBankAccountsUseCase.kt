/*
 * Contract exposing direct deposit data as a Flow of DirectDeposit values.
 */
package com.brivivio.zalratra.profileimpl.domain.usecase

import com.brivivio.zalratra.profileimpl.domain.model.DirectDeposit
import kotlinx.coroutines.flow.Flow

interface GetBankAccountsUseCase {
    fun getBankAccounts(): Flow<DirectDeposit>
}
