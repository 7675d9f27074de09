package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

/**
 * Storage keys that are related to toggles
 */
sealed interface ToggleStorageKeys : StorageKeys
