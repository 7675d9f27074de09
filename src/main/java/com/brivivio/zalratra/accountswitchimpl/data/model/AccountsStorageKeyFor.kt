/*
 * Typed storage keys for account data, where each object pairs a key name with the value type
 * stored under it, defaulting to local data in the csa scope.
 */
package com.brivivio.zalratra.accountswitchimpl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

internal sealed class AccountsStorageKeyFor<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.LocalData,
    override val scope: String = "csa",
) : StorageKey<AccountsStorageKeys, T> {

    data object Accounts : AccountsStorageKeyFor<List<AccountData>>("accounts")
    data object CurrentAccount : AccountsStorageKeyFor<AccountData>("current_account")

}
