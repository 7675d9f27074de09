package com.brivivio.zalratra.coredata

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredata.storage.StorageKeys
import com.brivivio.zalratra.coredata.storage.provider.StorageProvider

/**
 * A [Storage] for the keys [K], made by the StorageProvider of the global scope.
 */
fun <K : StorageKeys> Injector.storage(): Storage<K> =
    globalScope.get<StorageProvider>().create()
