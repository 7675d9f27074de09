/*
 * Defines typed keys for the punch feature's stored values, each pairing a name with the type of
 * value kept under it. All keys share the "punch" scope and default to offline storage.
 */
package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType
import com.brivivio.zalratra.punch.data.dto.PunchTimeCardCorrectionSettingsDto

/**
 * The type parameter T ties each key to the value type read or written under it.
 */
internal sealed class PunchStorageKeyFor<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.Offline,
    override val scope: String = "punch",
) : StorageKey<PunchStorageKeys, T> {
    data object PunchState : PunchStorageKeyFor<PunchStateResponse>("PunchState")
    data object PunchActivities : PunchStorageKeyFor<List<PunchActivityResponse>>("PunchActivities")
    data object MobilePolicy : PunchStorageKeyFor<MobilePolicyResponse>("MobilePolicy")
    data object StorageFingerprint : PunchStorageKeyFor<String>("StorageFingerprint")
    data object TimeCorrectionSettings :
        PunchStorageKeyFor<PunchTimeCardCorrectionSettingsDto>("TimeCorrectionSettings")

    /**
     * This is the only key here that uses StorageType.Persistent instead of the Offline default.
     */
    data object LastPunchHasFailed :
        PunchStorageKeyFor<Boolean>(
            name = "LastPunchHasFailed",
            storageType = StorageType.Persistent,
        )

    data object MissingPunches :
        PunchStorageKeyFor<List<MissedPunchResponse>>(name = "MissingPunches")
}
