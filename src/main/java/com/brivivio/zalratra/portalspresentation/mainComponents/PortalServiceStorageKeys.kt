/*
 * Marker interface that groups the portal service storage keys; it adds no members.
 */
package com.brivivio.zalratra.portalspresentation.mainComponents

import com.brivivio.zalratra.coredata.storage.StorageKeys

interface PortalServiceStorageKeys : StorageKeys
