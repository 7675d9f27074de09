/*
 * Names the typed entries this punch feature keeps in storage, each tying a fixed key name to the
 * type of value saved under it. Every entry here uses the offline storage type and the punch_v2
 * scope from the defaults.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType
import com.brivivio.zalratra.punchv2impl.data.dto.PunchTimeCardCorrectionSettingsDto

/**
 * The type parameter T fixes which value type a key reads and writes.
 */
internal sealed class PunchStorageKeyFor<T : Any>(
    override val name: String,
    override val storageType: StorageType = StorageType.Offline,
    override val scope: String = "punch_v2"
) : StorageKey<PunchStorageKeys, T> {
    data object PunchState : PunchStorageKeyFor<PunchStateResponse>("PunchState")

    data object MobilePolicy : PunchStorageKeyFor<MobilePolicyResponse>("MobilePolicy")

    data object StorageFingerprint : PunchStorageKeyFor<String>("StorageFingerprint")

    data object TimeCorrectionSettings : PunchStorageKeyFor<PunchTimeCardCorrectionSettingsDto>(
        "TimeCorrectionSettings"
    )

    data object AcknowledgedRejectedPunchIds : PunchStorageKeyFor<List<String>>(
        "AcknowledgedRejectedPunchIds"
    )
}
