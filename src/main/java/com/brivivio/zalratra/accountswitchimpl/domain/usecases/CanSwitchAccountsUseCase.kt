/*
 * Decides whether account switching is allowed. The AccountSwitch feature toggle must be on, and
 * the first value the repository's accounts flow gives must hold at least two accounts.
 */
package com.brivivio.zalratra.accountswitchimpl.domain.usecases

import com.brivivio.zalratra.accountswitchimpl.data.repository.AccountsRepository
import com.brivivio.zalratra.toggle.domain.model.FeatureToggleType
import com.brivivio.zalratra.toggle.domain.usecases.IsToggleFeatureEnabledUseCase
import kotlinx.coroutines.flow.firstOrNull

class CanSwitchAccountsUseCase(
    private val accountsRepository: AccountsRepository,
    private val isToggleFeatureEnabledUseCase: IsToggleFeatureEnabledUseCase,
) {
    suspend operator fun invoke(): Boolean {
        if (!isToggleFeatureEnabledUseCase(FeatureToggleType.AccountSwitch)) return false
        // If firstOrNull returns null, orEmpty turns it into zero accounts, so the check below
        // returns false.
        val accounts = accountsRepository.accounts.firstOrNull().orEmpty()
        return accounts.size > 1
    }
}
