package com.brivivio.zalratra.airbaseimpl.data.storage

import com.brivivio.zalratra.coredata.storage.StorageKeys

/**
 * Marker interface that groups the ObdaviaVersionStorageKey entries under one key set.
 */
interface ObdaviaVersionStorageKeys : StorageKeys
