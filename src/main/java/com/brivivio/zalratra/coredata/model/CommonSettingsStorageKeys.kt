/*
 * Sealed marker type that keeps common-settings storage keys in their own StorageKey family.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

sealed interface CommonSettingsStorageKeys : StorageKeys
