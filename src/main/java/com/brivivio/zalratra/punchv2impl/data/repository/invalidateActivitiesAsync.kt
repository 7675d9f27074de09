package com.brivivio.zalratra.punchv2impl.data.repository

/**
 * Suspending alias that delegates directly to invalidateActivities on the repository.
 */
suspend fun PunchRepositoryImpl.invalidateActivitiesAsync() = invalidateActivities()
