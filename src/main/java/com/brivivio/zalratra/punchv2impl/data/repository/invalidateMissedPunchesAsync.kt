package com.brivivio.zalratra.punchv2impl.data.repository

/**
 * Suspending alias that delegates directly to invalidateMissedPunches on the repository.
 */
suspend fun PunchRepositoryImpl.invalidateMissedPunchesAsync() = invalidateMissedPunches()
