/*
 * Defines the typed keys for punch data storage: each object pairs a fixed name with the type of
 * value kept under it. None overrides the defaults, so all use Offline storage in the "punch"
 * scope.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType
import com.brivivio.zalratra.punchimpl.data.dto.PunchTimeCardCorrectionSettingsDto

@Suppress("ConstPropertyName", "Detekt.DataClassContainsFunctions")
internal sealed class PunchStorageKeyFor<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.Offline,
    override val scope: String = "punch",
) : StorageKey<PunchStorageKeys, T> {
    /**
     * The type argument sets the value type held under each key; here it is a String.
     */
    data object StorageFingerprint : PunchStorageKeyFor<String>("StorageFingerprint")
    data object PunchState : PunchStorageKeyFor<PunchStateResponse>("PunchState")
    data object MobilePolicy : PunchStorageKeyFor<MobilePolicyResponse>("MobilePolicy")
    data object TimeCorrectionSettings :
        PunchStorageKeyFor<PunchTimeCardCorrectionSettingsDto>("TimeCorrectionSettings")
}
