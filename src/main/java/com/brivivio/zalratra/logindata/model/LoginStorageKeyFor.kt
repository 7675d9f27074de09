/*
 * Typed storage keys for login data, each tying a name, storage type and scope to a value type.
 */
package com.brivivio.zalratra.logindata.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

sealed class LoginStorageKeyFor<T : Any>(
    override val name: String,
    override val storageType: StorageType = StorageType.Settings,
    override val scope: String = "home",
) : StorageKey<LoginStorageKeys, T> {

    /**
     * Stores a String under the default Settings type and home scope.
     */
    data object DeviceId : LoginStorageKeyFor<String>("DeviceId")
}
