/*
 * Logs the fetch parameters and delegates to getPunchActivity with the same offset and limit,
 * returning its list of activity DTOs unchanged.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.punchimpl.data.dto.PunchActivityResponseDto
import com.brivivio.zalratra.punchimpl.domain.repository.FetchMode

internal suspend fun PunchRepositoryImpl.fetchActivitiesInternal(
    mode: FetchMode,
    offset: Int,
    limit: Int,
): List<PunchActivityResponseDto> {
    Logger.debug("PunchRepositoryImpl#fetchActivitiesInternal: mode: $mode, offset = $offset, limit = $limit", LogCategory.Punch)
    // The mode is only logged and does not change which request is made.
    return getPunchActivity(offset, limit)
}
