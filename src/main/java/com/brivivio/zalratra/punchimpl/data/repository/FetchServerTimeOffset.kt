/*
 * Works out how far the server clock is from a given local time, reading the time URL from the
 * punch state and calling the repository's server time API. Returns 0 when no offset can be found.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.punchimpl.data.dto.PunchDataResponseDto

internal suspend fun fetchServerTimeOffset(
    punchState: PunchDataResponseDto,
    repository: PunchRepositoryImpl,
    localTime: Long,
): Long =
    runCatching {
        // A missing server clock or URL ends the block with null, which becomes an offset of 0.
        val serverClock = punchState.punch.serverClock ?: return@runCatching null
        val url = serverClock.serverTimeUrl ?: return@runCatching null

        // A response that is not successful also yields 0, with no warning logged.
        val response = repository.serverTimeApi.getServerTime(url)
            .takeIf { it.isSuccessful } ?: return@runCatching null

        // Example: a body of 1005 with localTime 1000 gives an offset of 5; a null body gives 0.
        response.body()?.minus(localTime)
    }
        .onFailure {
            // Runs only when a call throws.
            Logger.warning(
                message = "Failed to fetch server time, PunchRepositoryImpl#getPunchStateAndServerTimeOffset",
                category = LogCategory.Punch
            )
        }
        .getOrNull() ?: 0
