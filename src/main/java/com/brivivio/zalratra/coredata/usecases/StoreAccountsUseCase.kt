/*
 * Contract for persisting the list of switchable accounts, suspending until done.
 */
package com.brivivio.zalratra.coredata.usecases

import com.brivivio.zalratra.coredata.model.nextgenapi.SwitchableAccountDto

interface StoreAccountsUseCase {
    suspend fun storeAccounts(accounts: List<SwitchableAccountDto>)
}
