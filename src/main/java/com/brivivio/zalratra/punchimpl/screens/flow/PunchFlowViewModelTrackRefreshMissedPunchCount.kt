/*
 * Asks the punch repository to refresh the missed punch count, passing false.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

internal suspend fun PunchFlowViewModel.trackRefreshMissedPunchCount() = punchRepository.refreshMissedPunchCount(false)
