/*
 * Fetches the punch state through punchApi and unwraps it with getOrThrow, so it returns the DTO
 * directly rather than a Result.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.punchv2impl.data.dto.PunchDataResponseDto
import com.brivivio.zalratra.punchv2impl.data.dto.getOrThrow

internal suspend fun PunchRepositoryImpl.punchStateDeferred(): PunchDataResponseDto {
    return punchApi.getPunchState().getOrThrow()
}
