/*
 * Builds a live list of today's punches for the recent-punches card, grouped by cost center. Each
 * time the correction-settings flow or the punch-activities flow emits, it recomputes everything.
 * It uses the time zone from the settings to find today's date. It keeps punch and pending-punch
 * activities that have punch data and fall on that date, maps each one to a UI punch, and groups
 * the punches under a joined cost-center label.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.base.extensions.toLocalTime
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.punchimpl.data.model.PunchActivityResponse
import com.brivivio.zalratra.punchimpl.data.model.PunchActivityType
import com.brivivio.zalratra.punchimpl.screens.punchpager.OperationType
import com.brivivio.zalratra.punchimpl.screens.punchpager.punch.RecentPunchesCardUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.datetime.TimeZone

class GetRecentPunchesUseCase(
    private val timeProvider: TimeProvider,
    private val getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
    private val getPunchActivitiesUseCase: GetPunchActivitiesUseCase,
) {
    /**
     * combine emits only after both sources have emitted once, then again on every later emission
     * from either. Groups follow the order in which each cost center first appears, and punches
     * keep the order of the activity list.
     */
    operator fun invoke(): Flow<List<RecentPunchesCardUiState.RecentPunchGroupUi>> =
        getTimeCardCorrectionSettingsUseCase()
            .combine(getPunchActivitiesUseCase()) { settings, activities ->
                val timeZone = settings.timeZone
                // Today's date is read on each recomputation, so the header and the date filter
                // roll over only when a source emits.
                val localDate = timeProvider.getLocalDate(timeZone)
                val headerLabel = localDate.format(DateStyle.ShortPadded)

                val allowedActivityTypes = setOf(
                    PunchActivityType.PendingPunch,
                    PunchActivityType.Punch,
                )

                activities
                    .asSequence()
                    .filter { it.hasPunchData }
                    .filter { it.activityType in allowedActivityTypes }
                    .filter { it.activityDate.toLocalDate(timeZone) == localDate }
                    .map { activity -> mapCostCenter(activity) to mapToRecentPunch(activity, timeZone) }
                    .filter { it.second != null }
                    .groupBy({ it.first }, { it.second })
                    .map { (costCenter, punches) ->
                        RecentPunchesCardUiState.RecentPunchGroupUi(
                            costCenter = costCenter,
                            date = headerLabel,
                            punches = punches.filterNotNull(),
                        )
                    }
            }

    // Joins the cost center codes with '/', dropping leading/trailing and doubled separators.
    private fun mapCostCenter(activity: PunchActivityResponse): String {
        // Codes ["A", "", "B"] join to "A//B" and end as "A/B". With no costs centers or codes the
        // result is "", so all such punches share a single group with an empty label.
        return activity.costCenters.orEmpty()
            .mapNotNull { it.detail?.code }
            .joinToString(separator = "/")
            .trim('/').replace("//", "/")
    }

    private fun mapToRecentPunch(activity: PunchActivityResponse, timeZone: TimeZone): RecentPunchesCardUiState.RecentPunchUi? {
        val id = activity.punchActivityId ?: return null
        val punchType = activity.punchType ?: return null
        val time = activity.displayTime?.toLocalTime(timeZone) ?: return null

        // A plain punch is marked only when it has a pending correction. A pending punch shows
        // Processing while it is syncing and PendingPunch otherwise.
        val operationType = when (activity.activityType) {
            PunchActivityType.Punch -> {
                if (activity.pendingCorrection != null) {
                    OperationType.PendingCorrection
                } else {
                    null
                }
            }
            PunchActivityType.PendingPunch -> {
                if (activity.pendingPunch?.isSyncing == true) OperationType.Processing else OperationType.PendingPunch
            }
            else -> null
        }

        return RecentPunchesCardUiState.RecentPunchUi(
            id = id,
            type = punchType,
            time = time,
            operationType = operationType,
        )
    }

}
