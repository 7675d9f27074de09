/*
 * Typed storage keys for review data, stored locally under the inAppReview scope unless a key
 * overrides it.
 */
package com.brivivio.zalratra.inappreviewimpl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

sealed class InAppReviewDatesStorageKeyFor<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.LocalData,
    override val scope: String = "inAppReview",
) : StorageKey<InAppReviewAttemptsStorageKeys, T> {
    /**
     * Reads and writes one InAppReviewAttemptsData value under this name.
     */
    data object LaunchAndReviewAttempts : InAppReviewDatesStorageKeyFor<InAppReviewAttemptsData>("LaunchAndReviewAttempts")
}
