/*
 * Expires the cached activities after a fixed lifetime, keeping the caller suspended throughout.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import kotlinx.coroutines.delay

/**
 * Waits [DEFAULT_CACHE_LIVELINESS], then clears the activities cache to `null`.
 */
internal suspend fun PunchRepositoryImpl.expireActivities() {
    // Cancellable; if the coroutine is cancelled here, the cache below is never cleared.
    delay(DEFAULT_CACHE_LIVELINESS)
    Logger.debug("PunchRepositoryImpl#invalidateActivities [expire]", LogCategory.PunchV2)
    _activities.value = null
}
