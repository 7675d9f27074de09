package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

/**
 * A unique key type for all [AppMiscDataDto] data stored for an application.
 */
public interface AppMiscDataStorageKeys : StorageKeys
