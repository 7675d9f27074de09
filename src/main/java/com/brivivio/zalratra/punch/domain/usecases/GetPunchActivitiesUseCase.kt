package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.base.toMidnight
import com.brivivio.zalratra.punch.data.model.PendingPunch
import com.brivivio.zalratra.punch.data.model.PunchActivityResponse
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Defines the punch activities to show on the UI. This includes punches from the repository, followed by punches
 * that are still pending locally.
 */
class GetPunchActivitiesUseCase(
    private val punchRepository: PunchRepository,
    private val getPendingPunchesUseCase: GetPendingPunchesUseCase,
    private val getOfflinePunchSyncStateUseCase: GetOfflinePunchSyncStateUseCase,
) {
    /**
     * combine emits only after all three flows have emitted once, then again whenever any of them
     * changes.
     */
    operator fun invoke(): Flow<List<PunchActivityResponse>> =
        combine(
            punchRepository.getPunchActivities(),
            getPendingPunchesUseCase(),
            getOfflinePunchSyncStateUseCase(),
        ) { history, pending, pendingWorkExists ->
            val pendingPunches =
                pending.map {
                    Logger.debug(
                        "GetPunchActivitiesUseCase#pendingPunch: ${it.punchType}, ${it.date}, ${it.costCenters}",
                        LogCategory.Punch,
                    )

                    // Every pending punch gets the same isSyncing flag from the shared sync
                    // state, not a per-punch status.
                    PunchActivityResponse(
                        "pendingPunch",
                        activityDate = it.date,
                        applyToDate = it.date.toMidnight(),
                        pendingPunch =
                            PendingPunch(
                                it.punchType,
                                it.date,
                                it.costCenters,
                                isSyncing = pendingWorkExists,
                            ),
                    )
                }

            // Pending punches are appended after history without sorting, so the list is not in
            // time order.
            history + pendingPunches
        }
}
