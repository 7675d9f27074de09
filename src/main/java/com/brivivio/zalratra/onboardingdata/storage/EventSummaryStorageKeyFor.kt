/*
 * Declares two Boolean keys under EventSummaryStorageKeys, both persistent in the event_summary
 * scope by default.
 */
package com.brivivio.zalratra.onboardingdata.storage

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

sealed class EventSummaryStorageKeyFor<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.Persistent,
    override val scope: String = "event_summary",
) : StorageKey<EventSummaryStorageKeys, T> {

    /**
     * Boolean flag named event_submitted.
     */
    data object EventSubmitted : EventSummaryStorageKeyFor<Boolean>(
        name = "event_submitted",
    )

    /**
     * Boolean flag named nearly_done_screen_shown. It shares the scope of the flag above.
     */
    data object NearlyDoneScreenShown : EventSummaryStorageKeyFor<Boolean>(
        name = "nearly_done_screen_shown",
    )
}
