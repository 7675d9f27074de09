/*
 * Typed storage keys for audit tracking, each defaulting to Settings storage in the audit_tracking
 * scope.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

internal sealed class AuditTrackingStorageKeysFor<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.Settings,
    override val scope: String = "audit_tracking",
) : StorageKey<AuditTrackingStorageKeys, T> {
    /**
     * Holds a String value under the name trackingId.
     */
    data object TrackingId : AuditTrackingStorageKeysFor<String>("trackingId")
}
