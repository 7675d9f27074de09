/*
 * Extension on PunchRepositoryImpl that logs the requested mode at debug level, then delegates to
 * getPunchActivity with the mode's days offset and days limit, returning its list unchanged.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.punch.data.dto.PunchActivityResponseDto

internal suspend fun PunchRepositoryImpl.fetchPunchActivities(fetchMode: FetchPunchActivityMode): List<PunchActivityResponseDto> {
    Logger.debug("PunchRepositoryImpl#fetchPunchActivities: $fetchMode", LogCategory.Punch)
    return getPunchActivity(fetchMode.daysOffset, fetchMode.daysLimit)
  }
