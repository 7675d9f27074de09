/*
 * Sealed marker type that groups audit-tracking keys as their own StorageKeys family.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

sealed interface AuditTrackingStorageKeys : StorageKeys
