package com.brivivio.zalratra.airbaseimpl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

/**
 * Keys default to secure storage in the obdavia scope, so subclasses usually pass only a name.
 */
internal sealed class ObdaviaStorageKeysFor<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.Secure,
    override val scope: String = "obdavia",
) : StorageKey<ObdaviaStorageKeys, T> {
    data object EncryptionKey : ObdaviaStorageKeysFor<String>("EncryptionKey")
}
