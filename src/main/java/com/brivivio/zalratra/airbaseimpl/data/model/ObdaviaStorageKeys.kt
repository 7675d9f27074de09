package com.brivivio.zalratra.airbaseimpl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

/**
 * Sealed key family for Obdavia storage, so implementations can only be declared in this module.
 */
internal sealed interface ObdaviaStorageKeys : StorageKeys
