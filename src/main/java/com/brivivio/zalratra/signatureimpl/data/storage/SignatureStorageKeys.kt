/*
 * Type that ties storage keys to this feature's Storage.
 */
package com.brivivio.zalratra.signatureimpl.data.storage

import com.brivivio.zalratra.coredata.storage.StorageKeys

internal interface SignatureStorageKeys : StorageKeys
