package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.punchv2impl.data.dto.PunchDataResponseDto

/**
 * Query the remote server for the current time and return its offset from the local time, or 0 when unavailable.
 */
internal suspend fun PunchRepositoryImpl.fetchServerTimeOffset(
    punchState: PunchDataResponseDto,
    localTime: Long
): Long = runCatching {
    // A missing clock, a missing URL or an unsuccessful response gives null, so the result is 0
    // with no log; only thrown exceptions reach onFailure.
    val serverClock = punchState.punch.serverClock ?: return@runCatching null
    val serverTimeUrl = serverClock.serverTimeUrl ?: return@runCatching null
    val serverResponse = serverTimeApi.getServerTime(serverTimeUrl)
    val serverTime = if (serverResponse.isSuccessful) serverResponse.body() else null
    // Positive when the server is ahead: server 10_500 minus local 10_000 gives 500.
    serverTime?.let { it - localTime }
}.onFailure {
    Logger.warning(
        message = "Failed to fetch server time, PunchRepositoryImpl#getPunchStateAndServerTimeOffset",
        category = LogCategory.PunchV2
    )
}.getOrNull() ?: 0L
