package com.brivivio.zalratra.punchv2impl.data.repository

/**
 * Delegates to refreshMissedPunchCount, passing false as its only argument.
 */
suspend fun PunchRepositoryImpl.refreshMissedPunchCountAsync() = refreshMissedPunchCount(false)
