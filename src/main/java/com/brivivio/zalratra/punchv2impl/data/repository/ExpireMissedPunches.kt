/*
 * Drops the cached missed punches after a fixed lifetime; the calling coroutine stays suspended
 * until then.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import kotlinx.coroutines.delay

/**
 * After [DEFAULT_CACHE_LIVELINESS], clears the missed punches cache to `null`.
 */
internal suspend fun PunchRepositoryImpl.expireMissedPunches() {
    delay(DEFAULT_CACHE_LIVELINESS)
    Logger.debug("PunchRepositoryImpl#invalidateMissedPunches [expire]", LogCategory.PunchV2)
    // Runs only if the delay completed, so cancelling early keeps the current cache.
    _missedPunches.value = null
}
