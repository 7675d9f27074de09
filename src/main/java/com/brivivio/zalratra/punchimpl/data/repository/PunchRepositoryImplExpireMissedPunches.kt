/*
 * Waits DEFAULT_CACHE_LIVELINESS, then logs and clears the cached missed punches. If the coroutine
 * is cancelled during the delay, _missedPunches is left untouched.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import kotlinx.coroutines.delay

internal suspend fun PunchRepositoryImpl.expireMissedPunches() {
    delay(DEFAULT_CACHE_LIVELINESS)
    Logger.debug("PunchRepositoryImpl#invalidateMissedPunches [expire]", LogCategory.Punch)
    _missedPunches.value = null
}
