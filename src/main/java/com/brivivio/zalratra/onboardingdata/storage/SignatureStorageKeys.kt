/*
 * Empty sealed marker interface that SignatureStorageKeyFor uses as its key-group type argument.
 */
package com.brivivio.zalratra.onboardingdata.storage

import com.brivivio.zalratra.coredata.storage.StorageKeys

sealed interface SignatureStorageKeys : StorageKeys {
}
