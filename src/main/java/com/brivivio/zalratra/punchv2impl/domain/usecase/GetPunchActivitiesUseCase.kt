/*
 * Merges server activities with locally pending punches into one activity list, recomputed
 * whenever the activities, the pending punches or the sync state emit. Pending punches are wrapped
 * as activity records so callers handle a single type, and every pending entry carries the same
 * current sync flag.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.base.extensions.toMidnight
import com.brivivio.zalratra.punchv2impl.data.model.PendingPunch
import com.brivivio.zalratra.punchv2impl.data.model.PunchActivityResponse
import com.brivivio.zalratra.punchv2impl.domain.model.PendingPunchActivity
import com.brivivio.zalratra.punchv2impl.domain.repository.AddPunchRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.datetime.TimeZone

class GetPunchActivitiesUseCase(
    private val addPunchRepository: AddPunchRepository,
    private val punchRepository: PunchRepository,
    private val getPunchSyncStateUseCase: GetPunchSyncStateUseCase,
) {
    /**
     * combine emits nothing until all three flows have emitted at least once, then re-emits on any
     * later change.
     */
    operator fun invoke(): Flow<List<PunchActivityResponse>> =
        combine(
            punchRepository.activities,
            addPunchRepository.pendingPunches,
            getPunchSyncStateUseCase()
        ) { activities: List<PunchActivityResponse>, pendingPunches: List<PendingPunchActivity>, isSyncing: Boolean ->
            // Pending punches are appended as synthetic activities after the server ones
            activities + pendingPunches.map {
                // activityDate keeps the exact punch time, while applyToDate is derived from it
                // with toMidnight in UTC rather than the device time zone; the same instant also
                // fills the nested pending punch's time.
                PunchActivityResponse(
                    activityTypeCodeName = "PendingPunch",
                    activityDate = it.date,
                    applyToDate = it.date.toMidnight(TimeZone.UTC),
                    pendingPunch = PendingPunch(
                        punchType = it.punchType,
                        time = it.date,
                        costCenters = it.costCenters,
                        costCentersDisplayString = it.costCentersDisplayString,
                        isSyncing = isSyncing
                    )
                )
            }
        }
}
