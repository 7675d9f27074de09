/*
 * Writes a debug line with the requested mode and paging window, then delegates to
 * getPunchActivity and returns its list unchanged.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.punchv2impl.data.dto.PunchActivityResponseDto
import com.brivivio.zalratra.punchv2impl.domain.repository.FetchMode

/**
 * Logs the mode/offset/limit then fetches the punch activities.
 */
internal suspend fun PunchRepositoryImpl.logAndFetchActivities(
    mode: FetchMode,
    offset: Int,
    limit: Int,
): List<PunchActivityResponseDto> {
    Logger.debug("PunchRepositoryImpl#fetchActivitiesInternal: mode: $mode, offset = $offset, limit = $limit", LogCategory.PunchV2)
    // The mode is only logged; offset and limit alone shape the request.
    return getPunchActivity(offset, limit)
}
