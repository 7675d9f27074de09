/*
 * Sealed marker type that places app-data keys within the `StorageKeys` hierarchy.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

sealed interface AppDataStorageKeys: StorageKeys
