/*
 * Defines typed storage keys for punch settings. Each key object fixes its value type through T
 * and sets its own name. Every key shares the Settings storage type and the punch_v2 scope unless
 * it overrides them.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType
import kotlinx.datetime.Instant

/**
 * Each subclass is a singleton data object, so keys compare by equality and a when expression over
 * this sealed set can be exhaustive.
 */
sealed class PunchSettingsStorageKeyFor<T : Any>(
    override val name: String,
    override val storageType: StorageType = StorageType.Settings,
    override val scope: String = "punch_v2",
) : StorageKey<PunchSettingsStorageKeys, T> {

    /**
     * A key that was never written reads as null.
     */
    data object LastOfflinePunchSync :
        PunchSettingsStorageKeyFor<Instant>(
            name = "LastOfflinePunchSync",
        )

    data object IsLocationForecastingEnabled :
        PunchSettingsStorageKeyFor<Boolean>(
            name = "IsLocationForecastingEnabled",
        )

    data object HasPermissionBeenRequested :
        PunchSettingsStorageKeyFor<Boolean>(
            name = "HasPermissionBeenRequested",
        )

    data object HasLocationForecastingBeenRequested :
        PunchSettingsStorageKeyFor<Boolean>(
            name = "HasLocationForecastingBeenRequested",
        )

    data object IsPunchMapHidden :
        PunchSettingsStorageKeyFor<Boolean>(
            name = "IsPunchMapHidden",
        )
}
