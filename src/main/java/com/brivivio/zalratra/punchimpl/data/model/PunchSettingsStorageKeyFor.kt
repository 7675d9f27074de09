/*
 * Defines typed keys for punch settings kept in storage. Each key object fixes a stored name and a
 * value type. By default every key uses the Settings storage type and the "punch" scope.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType
import kotlinx.datetime.Instant

/**
 * T is the value type stored under the key. Each object passes a name equal to its own object
 * name.
 */
internal sealed class PunchSettingsStorageKeyFor<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.Settings,
    override val scope: String = "punch"
) : StorageKey<PunchSettingsStorageKeys, T> {
    data object HasLocationForecastingBeenRequested :
        PunchSettingsStorageKeyFor<Boolean>("HasLocationForecastingBeenRequested")

    data object HasPermissionBeenRequested :
        PunchSettingsStorageKeyFor<Boolean>("HasPermissionBeenRequested")

    data object IsLocationForecastingEnabled :
        PunchSettingsStorageKeyFor<Boolean>("IsLocationForecastingEnabled")

    data object IsPunchMapHidden :
        PunchSettingsStorageKeyFor<Boolean>("IsPunchMapHidden")

    /**
     * This is the only key holding an Instant; the other four hold Boolean.
     */
    data object LastOfflinePunchSync :
        PunchSettingsStorageKeyFor<Instant>("LastOfflinePunchSync")
}
