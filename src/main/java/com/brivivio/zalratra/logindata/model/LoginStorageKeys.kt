package com.brivivio.zalratra.logindata.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

/**
 * Serves only as a type marker for StorageKey, hence the unused suppression.
 */
@Suppress("unused")
sealed interface LoginStorageKeys : StorageKeys {
    // All storage keys in Login feature
}
