/*
 * Turns the punch state's current labor levels into the repository's display string.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.punchimpl.data.dto.PunchDataResponseDto

internal suspend fun currentLaborLevelsDisplay(
    repository: PunchRepositoryImpl,
    punchState: PunchDataResponseDto,
): String {
    // A missing labor-levels value becomes an empty string, so the repository is still called.
    val levels = punchState.punch.currentLaborLevels ?: ""
    return repository.getCostCenterLevelDisplayString(levels)
}
