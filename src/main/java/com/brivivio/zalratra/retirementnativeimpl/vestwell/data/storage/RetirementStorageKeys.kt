/*
 * A sealed marker used as the key-group type argument of RetirementStorageKeyFor.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.storage

import com.brivivio.zalratra.coredata.storage.StorageKeys

sealed interface RetirementStorageKeys : StorageKeys
