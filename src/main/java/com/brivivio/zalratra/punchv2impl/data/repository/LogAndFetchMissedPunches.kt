/*
 * Logs the mode and paging window at debug level, then returns what getMissedPunches yields.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.punchv2impl.data.dto.MissedPunchResponseDto
import com.brivivio.zalratra.punchv2impl.domain.repository.FetchMode

/**
 * Logs the mode/offset/limit then fetches the missed punches.
 */
internal suspend fun PunchRepositoryImpl.logAndFetchMissedPunches(
    mode: FetchMode,
    offset: Int,
    limit: Int,
): List<MissedPunchResponseDto> {
    Logger.debug("PunchRepositoryImpl#fetchMissedPunchesInternal: mode: $mode, offset = $offset, limit = $limit", LogCategory.PunchV2)
    // The mode affects only the log line; the fetch gets just offset and limit, and its exceptions
    // propagate uncaught.
    return getMissedPunches(offset, limit)
}
