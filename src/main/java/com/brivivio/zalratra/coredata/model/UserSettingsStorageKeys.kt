/*
 * Sealed marker tying the user-settings storage keys together.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

sealed interface UserSettingsStorageKeys : StorageKeys
