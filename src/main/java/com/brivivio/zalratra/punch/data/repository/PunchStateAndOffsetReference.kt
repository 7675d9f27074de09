/*
 * Wraps a PunchRepositoryImpl so that invoking it suspends on that repository's
 * getPunchStateAndServerTimeOffset and returns its PunchDataResponse.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.punch.data.model.PunchDataResponse

internal class `PunchRepositoryImpl$refreshEssentialStates$2`(
    private val receiver: PunchRepositoryImpl
) : suspend () -> PunchDataResponse {
    override suspend fun invoke(): PunchDataResponse = receiver.getPunchStateAndServerTimeOffset()
}
