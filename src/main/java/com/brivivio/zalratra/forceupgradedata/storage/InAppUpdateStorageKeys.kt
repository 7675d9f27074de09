/*
 * Marker type that groups the in-app update keys under the shared storage contract.
 */
package com.brivivio.zalratra.forceupgradedata.storage

import com.brivivio.zalratra.coredata.storage.StorageKeys

interface InAppUpdateStorageKeys : StorageKeys
