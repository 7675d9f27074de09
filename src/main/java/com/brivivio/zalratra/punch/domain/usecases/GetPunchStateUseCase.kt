/*
 * Combines the repository's punch state and health flag with the pending count, missed count and
 * activity list from other use cases into one punch state.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.model.mapToPunchState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetPunchStateUseCase(
    private val punchRepository: PunchRepository,
    private val getPendingPunchCountUseCase: GetPendingPunchCountUseCase,
    private val getMissedPunchCountUseCase: GetMissedPunchCountUseCase,
    private val getPunchActivitiesUseCase: GetPunchActivitiesUseCase,
) {
    /**
     * combine emits only after every source has emitted at least once, then again whenever any of
     * them changes.
     */
    operator fun invoke(): Flow<PunchState> =
        combine(
            punchRepository.getPunchState(),
            getPendingPunchCountUseCase(),
            getMissedPunchCountUseCase(),
            getPunchActivitiesUseCase(),
            punchRepository.isTlmHealthy(),
        ) { punchState,
            pendingPunches,
            missedPunchCount,
            punchActivities,
            isTlmHealthy,
            ->
            val mostRecentPunch = punchActivities
                .maxByOrNull { it.activityDate }

            // The latest punch is the activity with the greatest activityDate, or null when the
            // list is empty; missed punches are passed as errorCount.
            punchState.mapToPunchState(
                pendingPunchCount = pendingPunches,
                errorCount = missedPunchCount,
                latestPunch = mostRecentPunch,
                isTlmHealthy = isTlmHealthy,
            )
        }
}
