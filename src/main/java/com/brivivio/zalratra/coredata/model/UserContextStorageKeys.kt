/*
 * Sealed marker tying the user-context storage keys together.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

sealed interface UserContextStorageKeys : StorageKeys
