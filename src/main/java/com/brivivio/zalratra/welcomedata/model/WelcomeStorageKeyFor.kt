/*
 * Defines typed storage keys for welcome data, each persistent and scoped to "welcome" unless a
 * key overrides this.
 */
package com.brivivio.zalratra.welcomedata.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

sealed class WelcomeStorageKeyFor<T : Any?>(
    override val name: String,
    override val storageType: StorageType = StorageType.Persistent,
    override val scope: String = "welcome",
) : StorageKey<WelcomeStorageKeys, T> {

    /**
     * Holds a Boolean flag stored under this name.
     */
    data object WelcomeScreenShown : WelcomeStorageKeyFor<Boolean>(name = "WelcomeScreenShown")
}
