/*
 * Models the user's bank accounts as one of three states: loading, loaded with account DTOs, or an
 * error.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.repository

import com.brivivio.zalratra.recognitionandrewards.data.dto.BankAccountDto

sealed interface UserBankAccountsState {
    data object Loading : UserBankAccountsState

    data class Loaded(val accounts: List<BankAccountDto>) : UserBankAccountsState

    /**
     * The exception defaults to null, so an error state may carry no cause.
     */
    data class Error(val exception: Throwable? = null) : UserBankAccountsState
}
