/*
 * Defines one persistent key per unique key in the onboarding_congratulations scope, with
 * CongratulationsShownData values grouped under CongratulationsShownStorageKeys.
 */
package com.brivivio.zalratra.onboardingdata.storage

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType
import com.brivivio.zalratra.onboardingdata.models.storage.CongratulationsShownData

sealed class CongratulationsShownStorageKeysFor<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.Persistent,
    override val scope: String = "onboarding_congratulations",
) : StorageKey<CongratulationsShownStorageKeys, T> {
    /**
     * The name is the base name plus an underscore and uniqueKey, so uniqueKey "intro" gives
     * "congratulations_data_intro". Equal uniqueKey values give equal data-class keys.
     */
    data class CongratulationsData(val uniqueKey: String) : CongratulationsShownStorageKeysFor<CongratulationsShownData>(
        name = "congratulations_data".plus("_$uniqueKey"),
    )
}
