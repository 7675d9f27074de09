/*
 * Builds the recent-punches card content by combining the repository's punch state flow with the
 * punch activities flow, recomputing on each emission of either. Activities with punch data are
 * grouped by their apply-to date and only the latest date is kept. That day is shown only if it is
 * today or the user is not clocked out; otherwise the result is empty. Each activity becomes a
 * group holding one mapped punch, and entries with a blank cost center or no punch are dropped.
 * The groups returned by groupNeighborsBy are each folded into one entry.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.base.formatAsUsDate
import com.brivivio.zalratra.base.getDate
import com.brivivio.zalratra.base.isToday
import com.brivivio.zalratra.base.extensions.groupNeighborsBy
import com.brivivio.zalratra.punch.data.model.PunchActivityResponse
import com.brivivio.zalratra.punch.data.model.PunchActivityType
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.punchpager.OperationType
import com.brivivio.zalratra.punch.screens.punchpager.punch.RecentPunchesCardUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class GetRecentPunchesUseCase(
    private val punchRepository: PunchRepository,
    private val getPunchActivitiesUseCase: GetPunchActivitiesUseCase,
) {
    operator fun invoke(): Flow<List<RecentPunchesCardUiState.RecentPunchGroupUi>> {
        return combine(
            punchRepository.getPunchState(),
            getPunchActivitiesUseCase(),
        ) { punchStateResponse, punchActivitiesResponse ->
            val groupedByDayPunches =
                punchActivitiesResponse
                    .filter { it.hasPunchData }
                    .groupBy { it.applyToDate }

            // If no activity has punch data the map is empty, maxByOrNull yields null and the
            // combine block emits an empty list.
            val latestDayPunchesPair: Pair<Instant, List<PunchActivityResponse>> =
                groupedByDayPunches.maxByOrNull { it.key }?.toPair() ?: return@combine emptyList()

            // Punches of an earlier day are only shown while the user is not clocked out
            val latestPunchesUiStates: List<RecentPunchesCardUiState.RecentPunchGroupUi> =
                if (latestDayPunchesPair.first.isToday() ||
                    punchStateResponse.currentPunch != PunchState.CurrentPunchCode.ClockedOut.code
                ) {
                    latestDayPunchesPair.second.map {
                        // Null cost center codes are dropped and the rest are joined with "/"; the
                        // trims and replace tidy slashes left by empty codes, so codes "A", "",
                        // "B" give "A//B", which becomes "A/B".
                        RecentPunchesCardUiState.RecentPunchGroupUi(
                            costCenter = it.costCenters?.mapNotNull { costCenter -> costCenter.detail?.code }?.joinToString("/") { code ->
                                code
                            }?.trimStart('/')?.trimEnd('/')?.replace("//", "/") ?: "",
                            date = latestDayPunchesPair.first.getDate(TimeZone.UTC).formatAsUsDate(),
                            punches = listOfNotNull(it.mapToRecentPunch(punchStateResponse.serverTimeZone)),
                        )
                    }
                } else {
                    emptyList()
                }

            // Each group from groupNeighborsBy is merged into a single entry by foldGroupsIntoOne.
            latestPunchesUiStates
                .filter { it.costCenter.isNotBlank() && it.punches.isNotEmpty() }
                .groupNeighborsBy { it.costCenter }
                .map { costCenterPunches ->
                    costCenterPunches.foldGroupsIntoOne()
                }
        }
    }

    /**
     * Keeps the first entry's cost center and date and concatenates all punches in list order. The
     * list must be non-empty, since first() throws otherwise.
     */
    private fun List<RecentPunchesCardUiState.RecentPunchGroupUi>.foldGroupsIntoOne(): RecentPunchesCardUiState.RecentPunchGroupUi {
        val costCenterGroup = this.first()
        return costCenterGroup.copy(
            punches = this.map { it.punches }.flatten(),
        )
    }

    /**
     * Returns null when the punch type, activity id or display time is missing. Otherwise the time
     * is the local time of day in the given zone.
     */
    private fun PunchActivityResponse.mapToRecentPunch(
        timeZone: TimeZone,
    ): RecentPunchesCardUiState.RecentPunchUi? {
        val punchTypeSafe = punchType ?: return null
        val punchId = punchActivityId ?: return null
        val displayTimeSafe = getDisplayTime() ?: return null

        val punchTime = displayTimeSafe.toLocalDateTime(timeZone).time

        // Missed, added and regular punches are marked PendingCorrection only when their
        // correction data is present, and otherwise get null. A pending punch is Processing while
        // it is syncing and PendingPunch otherwise. A null activity type also gives null.
        val punchOperationType = when (activityType) {
            PunchActivityType.MissedPunch -> {
                if (missedPunch?.pendingCorrection != null) {
                    OperationType.PendingCorrection
                } else {
                    null
                }
            }

            PunchActivityType.AddPunch -> {
                if (addPunch != null) {
                    OperationType.PendingCorrection
                } else {
                    null
                }
            }

            PunchActivityType.Punch -> {
                if (pendingCorrection != null) {
                    OperationType.PendingCorrection
                } else {
                    null
                }
            }

            PunchActivityType.PendingPunch -> {
                if (pendingPunch?.isSyncing == true) {
                    OperationType.Processing
                } else {
                    OperationType.PendingPunch
                }
            }

            null -> {
                null
            }
        }

        return RecentPunchesCardUiState.RecentPunchUi(
            id = punchId,
            type = punchTypeSafe,
            time = punchTime,
            operationType = punchOperationType,
        )
    }
}
