/*
 * Extends the coredata StoreAccountsUseCase under the account-switch package, redeclaring
 * storeAccounts as an override with the same suspending signature.
 */
package com.brivivio.zalratra.accountswitch.usecases

import com.brivivio.zalratra.coredata.model.nextgenapi.SwitchableAccountDto

interface StoreAccountsUseCase : com.brivivio.zalratra.coredata.usecases.StoreAccountsUseCase {
    override suspend fun storeAccounts(accounts: List<SwitchableAccountDto>)
}
