/*
 * Creates a new Storage on every call, running on the Default dispatcher and backed by the one
 * injected StorageHub, so all storages share that hub while T only fixes their key type.
 */
package com.brivivio.zalratra.coredata.storage.provider

import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredata.storage.StorageKeys
import com.brivivio.zalratra.coredata.storage.hub.StorageHub
import kotlinx.coroutines.Dispatchers

class StorageProviderImpl(
    private val dispatchers: Dispatchers,
    private val storageHub: StorageHub
) : StorageProvider {

    override fun <T : StorageKeys> create(): Storage<T> {
        return Storage(
            dispatcher = dispatchers.Default,
            storageHub = storageHub
        )
    }
}
