package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

/**
 * This interface functions as a marker interface. It is used to define storage keys in the [StorageKey] interface.
 * This is not inhereted. It is only used to ensure uniquness of the type available in [StorageKey]
 */
sealed interface CoreStorageKeys : StorageKeys
