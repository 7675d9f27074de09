/*
 * Reads one page of missed punches through the repository's getMissedPunches, and first writes a
 * debug line with the mode, offset and limit.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.punch.data.dto.MissedPunchResponseDto

internal suspend fun PunchRepositoryImpl.fetchMissedPunchesPage(
        mode: MissedPunchesFetchMode,
        offset: Int,
        limit: Int,
    ): List<MissedPunchResponseDto> {
        Logger.debug(
            "PunchRepositoryImpl#fetchMissedPunches: mode: $mode, offset = $offset, limit = $limit",
            LogCategory.Punch,
        )

        // The page list is returned as received, with no mapping or filtering.
        return getMissedPunches(offset, limit)
    }
