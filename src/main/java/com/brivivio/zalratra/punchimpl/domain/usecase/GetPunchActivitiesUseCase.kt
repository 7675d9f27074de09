/*
 * Builds the punch activity list by merging saved activities with locally pending punches into one
 * flow. Each pending punch is wrapped in a PunchActivityResponse so consumers handle both kinds
 * the same way. Every pending entry carries the same current sync flag.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.base.extensions.toMidnight
import com.brivivio.zalratra.punchimpl.data.model.PendingPunch
import com.brivivio.zalratra.punchimpl.data.model.PunchActivityResponse
import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchRepository
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.datetime.TimeZone

class GetPunchActivitiesUseCase(
    private val addPunchRepository: AddPunchRepository,
    private val punchRepository: PunchRepository,
    private val getPunchSyncStateUseCase: GetPunchSyncStateUseCase
) {

    operator fun invoke(): Flow<List<PunchActivityResponse>> =
        combine(
            punchRepository.getActivities(),
            addPunchRepository.pendingPunches,
            getPunchSyncStateUseCase(),
            { savedPunches, pendingPunches, isSyncing ->
                savedPunches + pendingPunches.map { pending ->
                    PunchActivityResponse(
                        activityTypeCodeName = "PendingPunch",
                        activityDate = pending.date,
                        applyToDate = pending.date.toMidnight(TimeZone.UTC),
                        pendingPunch = PendingPunch(
                            punchTypeCodeName = pending.punchType,
                            time = pending.date,
                            costCenters = pending.costCenters,
                            costCentersDisplayString = pending.costCentersDisplayString,
                            isSyncing = isSyncing
                        )
                    )
                }
            }
        )
}
