/*
 * Typed storage keys for the portal service, which by default use Settings storage under the
 * portal_service scope.
 */
package com.brivivio.zalratra.portalspresentation.mainComponents

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

sealed class PortalServiceStorageKeyFor<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.Settings,
    override val scope: String = "portal_service",
) : StorageKey<PortalServiceStorageKeys, T> {
    /**
     * Holds a Long and is stored under the name portalLoadTime.
     */
    data object PortalPreloadTime : PortalServiceStorageKeyFor<Long>("portalLoadTime")
}
