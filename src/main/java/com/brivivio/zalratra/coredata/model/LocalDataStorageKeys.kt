/*
 * Sealed marker type that groups local data keys under StorageKeys.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

sealed interface LocalDataStorageKeys : StorageKeys
