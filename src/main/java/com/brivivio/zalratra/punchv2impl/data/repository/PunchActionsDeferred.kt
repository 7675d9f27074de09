/*
 * Passes on the Result of punch action DTOs from getPunchActions unchanged, as an extension on
 * PunchRepositoryImpl.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.punchv2impl.data.dto.PunchActionDto

internal suspend fun PunchRepositoryImpl.punchActionsDeferred(): Result<List<PunchActionDto>> {
    return getPunchActions()
}
