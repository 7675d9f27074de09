/*
 * Builds LatestPunches from the newest punch, and fetches the newest valid punch as well only when
 * the newest one is invalid.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.punchv2impl.data.model.LatestPunches

internal suspend fun PunchRepositoryImpl.latestPunchesDeferred(): LatestPunches {
    val latestPunch = getLatestPunch()
    // A null latest punch yields false here, so no second fetch happens and both fields stay null.
    val needsValidPunch = latestPunch?.isValid == false
    val latestValidPunch = if (needsValidPunch) getLatestValidPunch() else latestPunch

    val actualPunch = if (needsValidPunch) latestPunch else null
    return LatestPunches(latestValidPunch, actualPunch)
}
