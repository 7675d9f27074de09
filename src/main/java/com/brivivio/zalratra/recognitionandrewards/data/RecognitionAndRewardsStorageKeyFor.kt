/*
 * Declares the typed storage keys of the recognition and rewards feature. Each key gives its
 * stored value type through its type parameter. All keys share one persistent scope unless a key
 * overrides it.
 */
package com.brivivio.zalratra.recognitionandrewards.data

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

sealed class RecognitionAndRewardsStorageKeyFor<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.Persistent,
    override val scope: String = "recognition_and_rewards"
) : StorageKey<RecognitionAndRewardsStorageKeys, T> {

    data object LastSelectedBankAccountIdForCashOut :
        RecognitionAndRewardsStorageKeyFor<String>("lastSelectedBankAccountId")

    data object WorkspaceSettingsCalloutDismissed :
        RecognitionAndRewardsStorageKeyFor<Boolean>("workspaceSettingsCalloutDismissed")
}
