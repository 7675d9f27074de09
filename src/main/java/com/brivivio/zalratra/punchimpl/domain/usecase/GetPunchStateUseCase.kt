/*
 * Merges five streams into one PunchState that is rebuilt whenever any of them emits: the stored
 * punch policy, missed-punch count, pending punches, sync flag and online-punch availability.
 * Nothing is produced until every source has emitted at least once. The newest pending punch is
 * summarized with the current sync flag, then the policy is mapped to a full state.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punchimpl.data.model.PendingPunch
import com.brivivio.zalratra.punchimpl.domain.model.PunchState
import com.brivivio.zalratra.punchimpl.domain.model.mapToPunchState
import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchRepository
import com.brivivio.zalratra.punchimpl.domain.repository.PunchHealthRepository
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Each call to invoke builds a new combined Flow, and the sync-state use case is called once per
 * call.
 */
class GetPunchStateUseCase(
    private val punchRepository: PunchRepository,
    private val addPunchRepository: AddPunchRepository,
    private val getPunchSyncStateUseCase: GetPunchSyncStateUseCase,
    private val punchHealthRepository: PunchHealthRepository
) {
    operator fun invoke(): Flow<PunchState> {
        // The latest pending punch is the one with the greatest date, and an empty list gives
        // null. For example, three queued punches give a pendingPunchCount of 3, while only the
        // newest is passed as latestPendingPunch.
        return combine(
            punchRepository.getPunchState(),
            punchRepository.getMissedPunchCount(),
            addPunchRepository.pendingPunches,
            getPunchSyncStateUseCase(),
            punchHealthRepository.isOnlinePunchAvailableFlow()
        ) { policy, missedCount, pendingPunches, isSyncing, isOnlinePunchAvailable ->
            val pendingPunch = pendingPunches
                .maxByOrNull { it.date }
                ?.let { activity ->
                    PendingPunch(
                        punchTypeCodeName = activity.punchType,
                        time = activity.date,
                        costCenters = activity.costCenters,
                        costCentersDisplayString = activity.costCentersDisplayString,
                        isSyncing = isSyncing
                    )
                }

            // Without a policy, defaults apply and the state is still loading. History stays
            // allowed because policy is null in this branch.
            policy?.mapToPunchState(
                isPunchOnline = isOnlinePunchAvailable,
                pendingPunchCount = pendingPunches.size,
                errorCount = missedCount,
                latestPendingPunch = pendingPunch
            ) ?: PunchState(
                errorCount = missedCount,
                pendingPunchCount = pendingPunches.size,
                isPunchHistoryEnabled = policy?.showPunchHistory != false,
                isLoading = true,
            )
        }
    }
}
