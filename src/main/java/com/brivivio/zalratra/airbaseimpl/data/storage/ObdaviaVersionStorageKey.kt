package com.brivivio.zalratra.airbaseimpl.data.storage

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

/**
 * By default these keys are LocalData entries in the "obdavia_version" scope.
 */
sealed class ObdaviaVersionStorageKey<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.LocalData,
    override val scope: String = "obdavia_version",
) : StorageKey<ObdaviaVersionStorageKeys, T> {
    /**
     * Holds the shown version as a String.
     */
    data object ObdaviaShownVersion : ObdaviaVersionStorageKey<String>("obdavia_shown_version")
}
