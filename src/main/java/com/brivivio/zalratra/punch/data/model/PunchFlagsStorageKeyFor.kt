/*
 * Defines typed punch flag keys that are kept in settings storage under the "punch" scope by
 * default.
 */
package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

sealed class PunchFlagsStorageKeyFor<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.Settings,
    override val scope: String = "punch"
) : StorageKey<PunchFlagsStorageKeys, T> {

    /**
     * Stores a Boolean under the name given here.
     */
    data object HasBackgroundLocationBeenRequested : PunchFlagsStorageKeyFor<Boolean>("HasBackgroundLocationBeenRequested")
}
