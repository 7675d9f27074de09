/*
 * Merges the account list, current account and company set from two repositories into a single
 * SwitchableAccounts value. Duplicate accounts are dropped first. The result is a flow that
 * re-emits whenever any of the three sources changes.
 */
package com.brivivio.zalratra.accountswitchimpl.domain.usecases

import com.brivivio.zalratra.accountswitchimpl.data.repository.AccountsRepository
import com.brivivio.zalratra.accountswitchimpl.data.repository.CompaniesRepository
import com.brivivio.zalratra.accountswitchimpl.domain.model.SwitchableAccounts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetSwitchableAccountsUseCase(
    private val accountsRepository: AccountsRepository,
    private val companiesRepository: CompaniesRepository,
) {

    /**
     * No value is emitted until all three source flows have produced one. After that, each new
     * value from any source yields a fresh SwitchableAccounts built with the latest values of the
     * other two.
     */
    operator fun invoke(): Flow<SwitchableAccounts> =
        combine(
            accountsRepository.accounts,
            accountsRepository.currentAccount,
            companiesRepository.companySet,
        ) { accounts, currentAccount, companyCodes ->
            SwitchableAccounts(
                // Keeps only the first account for each company code and employee id pair
                accounts = accounts.distinctBy { it.code + it.employeeId },
                companySet = companyCodes,
                current = currentAccount,
            )
        }
}
