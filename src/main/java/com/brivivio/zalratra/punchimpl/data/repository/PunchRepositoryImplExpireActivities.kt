/*
 * Waits DEFAULT_CACHE_LIVELINESS, then logs and clears the cached activities. If the coroutine is
 * cancelled during the delay, _activities is left untouched.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import kotlinx.coroutines.delay

internal suspend fun PunchRepositoryImpl.expireActivities() {
    delay(DEFAULT_CACHE_LIVELINESS)
    Logger.debug("PunchRepositoryImpl#invalidateActivities [expire]", LogCategory.Punch)
    _activities.value = null
}
