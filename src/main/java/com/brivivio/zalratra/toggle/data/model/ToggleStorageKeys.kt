/*
 * Marker type that ties the toggle storage keys into the shared key hierarchy.
 */
package com.brivivio.zalratra.toggle.data.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

public sealed interface ToggleStorageKeys : StorageKeys
