/*
 * Logs the fetch parameters and delegates to getMissedPunches with the same offset and limit,
 * returning its list of missed-punch DTOs unchanged.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.punchimpl.data.dto.MissedPunchResponseDto
import com.brivivio.zalratra.punchimpl.domain.repository.FetchMode

internal suspend fun PunchRepositoryImpl.fetchMissedPunchesInternal(
    mode: FetchMode,
    offset: Int,
    limit: Int,
): List<MissedPunchResponseDto> {
    Logger.debug("PunchRepositoryImpl#fetchMissedPunchesInternal: mode: $mode, offset = $offset, limit = $limit", LogCategory.Punch)
    // The mode is only logged and does not change which request is made.
    return getMissedPunches(offset, limit)
}
