/*
 * Builds today's recent punches for display, grouped by cost center. combine re-runs the whole
 * computation whenever either the correction settings or the punch activities emit. The settings'
 * time zone decides both which day counts as today and how punch times are converted.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.base.extensions.toLocalTime
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.punchv2impl.data.model.PunchActivityResponse
import com.brivivio.zalratra.punchv2impl.data.model.PunchActivityType
import com.brivivio.zalratra.punchv2impl.screens.punchpager.OperationType
import com.brivivio.zalratra.punchv2impl.screens.punchpager.punch.RecentPunchesCardUiState.RecentPunchGroupUi
import com.brivivio.zalratra.punchv2impl.screens.punchpager.punch.RecentPunchesCardUiState.RecentPunchUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.datetime.TimeZone

class GetRecentPunchesUseCase(
    private val timeProvider: TimeProvider,
    private val getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
    private val getPunchActivitiesUseCase: GetPunchActivitiesUseCase
) {
    operator fun invoke(): Flow<List<RecentPunchGroupUi>> {
        return combine(getTimeCardCorrectionSettingsUseCase(), getPunchActivitiesUseCase()) { settings, punches ->
            val timeZone = settings.timeZone
            // Today is computed on every emission, so an emission after midnight in the settings'
            // zone uses the new date.
            val today = timeProvider.getLocalDate(timeZone)
            val formattedDate = today.format(DateStyle.ShortPadded)
            val punchActivityTypes = setOf(PunchActivityType.PendingPunch, PunchActivityType.Punch)
            val punchesForToday = punches.asSequence()
                .filter { it.hasPunchData }
                .filter { it.activityType in punchActivityTypes }
                .filter { it.activityDate.toLocalDate(timeZone) == today }
            // Punches that map to null are dropped before grouping. groupBy keeps cost centers in
            // first-seen order and punches in source order. Activities without any cost center
            // code all fall under the empty-string key and form one group.
            val punchesUiState = punchesForToday.map { punch -> punch.mapCostCenter() to punch.mapToRecentPunch(timeZone) }
                .filter { (_, punch) -> punch != null }
                .groupBy { (costCenter, _) -> costCenter }
                .map { (costCenter, punches) ->
                    RecentPunchGroupUi(
                        costCenter = costCenter,
                        date = formattedDate,
                        punches = punches.map { it.second }.filterNotNull()
                    )
                }

            punchesUiState
        }
    }

    // Joins the cost center codes with '/', dropping leading/trailing and doubled separators.
    private fun PunchActivityResponse.mapCostCenter(): String {
        return costCenters
            ?.mapNotNull { it.detail?.code }
            ?.joinToString("/")
            ?.trim('/')
            ?.replace("//", "/")
            .orEmpty()
    }

    private fun PunchActivityResponse.mapToRecentPunch(timeZone: TimeZone): RecentPunchUi? {
        // Any missing id, type or display time makes the punch unrenderable, so it is skipped
        // rather than shown partially.
        val id = punchActivityId ?: return null
        val type = punchType ?: return null
        val time = displayTime?.toLocalTime(timeZone) ?: return null
        // A confirmed punch is marked only if a correction is pending. A pending punch shows
        // Processing while syncing, otherwise PendingPunch.
        val operation = when (activityType) {
            PunchActivityType.Punch -> if (pendingCorrection != null) OperationType.PendingCorrection else null
            PunchActivityType.PendingPunch -> if (pendingPunch?.isSyncing == true) OperationType.Processing else OperationType.PendingPunch
            else -> null
        }

        return RecentPunchUi(id, type, time, operation)
    }
}
