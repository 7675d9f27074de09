/*
 * Reports account switching as enabled when either companies or accounts can be switched.
 */
package com.brivivio.zalratra.accountswitchimpl.domain.usecases

import com.brivivio.zalratra.accountswitch.usecases.IsAccountSwitchEnabledUseCase

class IsAccountSwitchEnabledUseCaseImpl(
    private val canSwitchAccountsUseCase: CanSwitchAccountsUseCase,
    private val canSwitchCompaniesUseCase: CanSwitchCompaniesUseCase,
) : IsAccountSwitchEnabledUseCase {

    /**
     * The company check runs first, and when it returns true the account check is never called.
     */
    override suspend fun invoke(): Boolean =
        canSwitchCompaniesUseCase() || canSwitchAccountsUseCase()
}
