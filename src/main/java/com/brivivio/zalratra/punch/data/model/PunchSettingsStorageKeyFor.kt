package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType
import kotlinx.datetime.Instant

/** 'Punch' settings that are stored on device. */
internal sealed class PunchSettingsStorageKeyFor<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.Settings,
    override val scope: String = "punch",
) : StorageKey<PunchSettingsStorageKeys, T> {

    /** Device have been checked for permission at least once.
     * Type of stored primitive value: [Boolean].*/
    data object HasPermissionBeenRequested : PunchSettingsStorageKeyFor<Boolean>(
        name = "HasPermissionBeenRequested"
    )

    /** Mark that the map should or shouldn't be shown.
     * Type of stored primitive value: [Boolean].*/
    data object IsPunchMapHidden : PunchSettingsStorageKeyFor<Boolean>(
        name = "IsPunchMapHidden"
    )

    /** Reports the last time offline punches were synced.
     * Type of stored primitive value: [Instant].*/
    data object LastOfflinePunchSync : PunchSettingsStorageKeyFor<Instant>(
        name = "LastOfflinePunchSync"
    )
}
