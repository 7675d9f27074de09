/*
 * Builds the activity screen's list of day states by combining punch activities, time card
 * correction settings and the repository's loaded-day count. For each loaded day it picks that
 * day's activities, grouped by local date in the settings time zone, and maps each raw response to
 * one screen item. Each day is then marked locked or not from the correction settings and the
 * minimum apply date. The list is rebuilt whenever any of the three sources emits.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.extensions.minusOffset
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.punchv2impl.data.model.CostCentersResponse
import com.brivivio.zalratra.punchv2impl.data.model.MissedPunchResponse
import com.brivivio.zalratra.punchv2impl.data.model.PendingCorrectionResponse
import com.brivivio.zalratra.punchv2impl.data.model.PendingPunch
import com.brivivio.zalratra.punchv2impl.data.model.PunchActivityResponse
import com.brivivio.zalratra.punchv2impl.data.model.PunchResponse
import com.brivivio.zalratra.punchv2impl.domain.model.ActivityDay
import com.brivivio.zalratra.punchv2impl.domain.model.ActivityScreenItem
import com.brivivio.zalratra.punchv2impl.domain.model.mapToUi
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.DayUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class GetActivityDaysUseCase(
    private val getPunchActivitiesUseCase: GetPunchActivitiesUseCase,
    private val getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
    private val repository: PunchRepository,
    private val timeProvider: TimeProvider
) {

    /**
     * combine emits only after each source has emitted once. The filter holds back a zero count,
     * so an empty day list is never produced.
     */
    operator fun invoke(): Flow<List<DayUiState>> = combine(
        getPunchActivitiesUseCase(),
        getTimeCardCorrectionSettingsUseCase(),
        repository.activitiesDaysLoaded.filter { it > 0 },
    ) { activities, correctionSettings, daysLoaded ->
        val timezone = correctionSettings.timeZone
        val used = correctionSettings.minApplyToDateOfExistingPunch?.toLocalDate(timezone)
        // Grouping uses the same time zone as the day dates built below, so the map keys match the
        // dates looked up for each day.
        val groupedByTime = activities.groupBy { it.activityDate.toLocalDate(timezone) }
        // One entry per loaded day, counting back from today
        List(daysLoaded) {
            // Index it becomes a duration of that many days and is passed to minusOffset. For
            // example, index 2 gives the date two days back from the provider's time, in the
            // settings time zone.
            val today = timeProvider.minusOffset(it.toDuration(DurationUnit.DAYS)).getLocalDate(timezone)
            // A day earlier than the minimum apply date locks both the day and its items. If that
            // date is null, nothing is locked on this basis.
            val beforeUsed = used != null && used > today
            // Responses that map to no item are dropped here.
            val activities = groupedByTime[today].orEmpty().mapNotNull { it.mapToDomain(timezone) }
            val day = ActivityDay(
                date = today,
                activities = activities
            )
            // If the minimum apply date is the 10th, the 9th is fully locked. The 10th is flagged
            // as first and is locked only when corrections are disabled.
            day.mapToUi(
                isDayLocked = !correctionSettings.isEnabled || beforeUsed,
                isItemsLocked = beforeUsed,
                isFirstOfLockedItems = used == today
            )
        }
    }

    /**
     * The first kind present whose builder returns non-null wins. When a builder returns null, the
     * elvis chain falls through to the next kind.
     */
    private fun PunchActivityResponse.mapToDomain(timeZone: TimeZone): ActivityScreenItem? = punch
        ?.let { createPunchActivity(it, timeZone) }
        ?: missedPunch?.let { createMissedPunchActivity(it, timeZone) }
        ?: addPunch?.let { createAddPunchActivity(it, timeZone) }
        ?: pendingPunch?.let { createPendingPunchActivity(it, timeZone) }


    private fun createPunchActivity(
        punch: PunchResponse,
        timeZone: TimeZone,
    ): ActivityScreenItem.ActivityItem? {
        // A missing type or event time aborts construction and returns null from the builder.
        return ActivityScreenItem.ActivityItem(
            id = punch.id,
            type = punch.punchType ?: return null,
            dateTime = punch.eventTime?.toLocalDateTime(timeZone) ?: return null,
            costCenters = punch.costCenters.format(),
            hasPendingCorrections = punch.pendingCorrection.isNotNull()
        )
    }

    private fun createAddPunchActivity(
        addPunch: PendingCorrectionResponse,
        timeZone: TimeZone,
    ): ActivityScreenItem.ActivityItem? {
        return ActivityScreenItem.ActivityItem(
            id = addPunch.punchActivityId ?: return null,
            type = addPunch.punchType ?: return null,
            dateTime = addPunch.punchEventTime?.toLocalDateTime(timeZone) ?: return null,
            costCenters = addPunch.costCenters.format(),
            hasPendingCorrections = addPunch.correctionId.isNotNull()
        )
    }

    /**
     * The scheduled time is always present here, but a missing type still yields null.
     */
    private fun createMissedPunchActivity(
        missedPunch: MissedPunchResponse,
        timeZone: TimeZone
    ): ActivityScreenItem.MissingItem? {
        return ActivityScreenItem.MissingItem(
            id = missedPunch.id,
            type = missedPunch.punchType ?: return null,
            dateTime = missedPunch.scheduledTime.toLocalDateTime(timeZone),
            costCenters = missedPunch.pendingCorrection?.costCenters?.format() ?: "",
            hasPendingCorrections = missedPunch.pendingCorrection.isNotNull()
        )
    }

    /**
     * This builder never returns null.
     */
    private fun createPendingPunchActivity(
        pendingPunch: PendingPunch,
        timeZone: TimeZone
    ) = ActivityScreenItem.PendingItem(
        type = pendingPunch.punchType,
        dateTime = pendingPunch.time.toLocalDateTime(timeZone),
        costCenters = pendingPunch.costCenters.format(),
        isSyncing = pendingPunch.isSyncing
    )

    /**
     * Entries without a detail or code are skipped. For example, codes A and B give "A / B", and
     * an empty list gives an empty string.
     */
    private fun List<CostCentersResponse>.format(): String = mapNotNull { it.detail?.code }
        .joinToString(" / ")
}
