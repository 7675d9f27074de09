/*
 * Builds the day-by-day list of UI states for the punch activity screen from three flows: punch
 * activities, time card correction settings and the number of loaded days. Each time one of them
 * emits, activities are grouped by their local date in the settings time zone. The code then walks
 * back one day per loaded day and turns each day's activities into screen items. For each activity
 * it uses the first usable source, in the order punch, missed punch, added punch, then pending
 * punch, and drops records that lack required fields. A day is locked when corrections are
 * disabled or the day falls before the earliest date that may still be corrected.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.extensions.minusOffset
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.punchimpl.data.model.CostCentersResponse
import com.brivivio.zalratra.punchimpl.data.model.MissedPunchResponse
import com.brivivio.zalratra.punchimpl.data.model.PendingCorrectionResponse
import com.brivivio.zalratra.punchimpl.data.model.PendingPunch
import com.brivivio.zalratra.punchimpl.data.model.PunchActivityResponse
import com.brivivio.zalratra.punchimpl.data.model.PunchResponse
import com.brivivio.zalratra.punchimpl.domain.model.ActivityDay
import com.brivivio.zalratra.punchimpl.domain.model.ActivityScreenItem
import com.brivivio.zalratra.punchimpl.domain.model.PunchCardCorrectionSettings
import com.brivivio.zalratra.punchimpl.domain.model.mapToUi
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.DayUiState

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class GetActivityDaysUseCase(
    private val getPunchActivitiesUseCase: GetPunchActivitiesUseCase,
    private val getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
    private val repository: PunchRepository,
    private val timeProvider: TimeProvider,
) {

    /**
     * combine emits only after all three flows have emitted at least once, and it rebuilds the
     * whole list whenever any of them emits again.
     */
    operator fun invoke(): Flow<List<DayUiState>> {
        val activitiesFlow = getPunchActivitiesUseCase()
        val settingsFlow = getTimeCardCorrectionSettingsUseCase()
        // Counts of zero or less are dropped, so nothing is emitted until a positive day count
        // arrives.
        val daysCount = repository.getActivitiesDaysLoaded().filter { it > 0 }
        return combine(
            activitiesFlow,
            settingsFlow,
            daysCount,
        ) { activities, settings, daysToLoad ->
            val timeZone = settings.timeZone

            // This is the earliest date whose punches may still be corrected, as a calendar date
            // in the settings time zone; null means there is no lower bound, so no day counts as
            // before it.
            val minLocalApplyToDate =
                settings
                    .minApplyToDateOfExistingPunch
                    ?.toLocalDate(timeZone)

            // Grouping uses the same time zone as dayDate below, so the date lookups match; a day
            // with no activities gets an empty list through orEmpty.
            val activitiesByDay = activities
                .groupBy { it.activityDate.toLocalDate(timeZone) }

            // One entry per loaded day, counting back from today
            val activityDays =
                (0..< daysToLoad).map { dayIndex ->
                    val dateMinus =
                        timeProvider
                            .minusOffset(dayIndex.toDuration(DurationUnit.DAYS))
                    // Index 0 is today, so daysToLoad = 3 yields today, yesterday and the day
                    // before, newest first.
                    val dayDate = dateMinus.getLocalDate(timeZone)
                    // The comparison is strict: if the minimum date is the 10th, the 9th is locked
                    // but the 10th is not, and the 10th is instead flagged as
                    // isFirstOfLockedItems.
                    val isCorrectionDateBeforeMinDate =
                        minLocalApplyToDate != null && minLocalApplyToDate > dayDate
                    val activities = activitiesByDay[dayDate].orEmpty()
                    val mapped = activities.mapNotNull { mapToDomain(it, timeZone) }

                    // isDayLocked also reflects disabled corrections, while isItemsLocked reflects
                    // only the minimum date, so with corrections disabled a recent day is locked
                    // but its items are not.
                    ActivityDay(
                        date = dayDate,
                        activities = mapped
                    ).mapToUi(
                        isDayLocked = !settings.isEnabled ||
                            isCorrectionDateBeforeMinDate,
                        isItemsLocked = isCorrectionDateBeforeMinDate,
                        isFirstOfLockedItems = minLocalApplyToDate == dayDate,
                    )
                }

            activityDays
        }
    }

    /**
     * A source that is present but lacks required fields yields null, and the next source is
     * tried; a null overall result drops the activity from its day.
     */
    private fun mapToDomain(
        punchActivity: PunchActivityResponse,
        timeZone: TimeZone,
    ): ActivityScreenItem? {
        return with(punchActivity) {
            val result = punch
                ?.run { createPunchActivity(this, timeZone) }

            if (result != null) return@with result

            val missingItem = missedPunch
                ?.run { createMissedPunchActivity(this, timeZone) }

            if (missingItem != null) return@with missingItem

            val toActivityItem = addPunch
                ?.run { createAddPunchActivity(this, timeZone) }

            if (toActivityItem != null) return@with toActivityItem

            pendingPunch?.run { createPendingPunchActivity(this, timeZone) }
        }
    }

    /**
     * Returns null when the punch type or event time is missing; hasPendingCorrections is true
     * when the punch carries a pending correction.
     */
    private fun createPunchActivity(
        punch: PunchResponse,
        timeZone: TimeZone,
    ): ActivityScreenItem.ActivityItem? {
        val id = punch.id
        val eventType = punch.punchType
            ?: return null

        val time = punch
            .eventTime
            ?.toLocalDateTime(timeZone)
            ?: return null

        val costCenters = format(punch.costCenters)
        val isSelected = punch.pendingCorrection.isNotNull()

        return ActivityScreenItem.ActivityItem(
            id = id,
            type = eventType,
            dateTime = time,
            costCenters = costCenters,
            hasPendingCorrections = isSelected,
        )
    }

    /**
     * An added punch needs an activity id, a type and an event time; it is marked pending when a
     * correction id is present.
     */
    private fun createAddPunchActivity(
        addPunch: PendingCorrectionResponse,
        timeZone: TimeZone,
    ): ActivityScreenItem.ActivityItem? {
        val id = addPunch.punchActivityId
            ?: return null

        val eventType = addPunch.punchType
            ?: return null

        val time = addPunch
            .punchEventTime
            ?.toLocalDateTime(timeZone)
            ?: return null

        val costCenters = format(addPunch.costCenters)
        val isSelected = addPunch.correctionId.isNotNull()

        return ActivityScreenItem.ActivityItem(
            id = id,
            type = eventType,
            dateTime = time,
            costCenters = costCenters,
            hasPendingCorrections = isSelected,
        )
    }

    /**
     * The scheduled time is always present here; cost centers come only from the pending
     * correction, and the field is an empty string when there is none.
     */
    private fun createMissedPunchActivity(
        missedPunch: MissedPunchResponse,
        timeZone: TimeZone,
    ): ActivityScreenItem.MissingItem? {
        val id = missedPunch.id
        val eventType = missedPunch.punchType
            ?: return null

        val time = missedPunch
            .scheduledTime
            .toLocalDateTime(timeZone)

        val costCenters = missedPunch.pendingCorrection
            ?.costCenters
            ?.run(::format)
            ?: ""

        val isSelected = missedPunch.pendingCorrection.isNotNull()

        return ActivityScreenItem.MissingItem(
            id = id,
            type = eventType,
            dateTime = time,
            costCenters = costCenters,
            hasPendingCorrections = isSelected,
        )
    }

    /**
     * A pending punch has no id, and only its punch type can make it null.
     */
    private fun createPendingPunchActivity(
        pendingPunch: PendingPunch,
        timeZone: TimeZone,
    ): ActivityScreenItem.PendingItem? {
        val eventType = pendingPunch.punchType
            ?: return null

        val time = pendingPunch
            .time
            .toLocalDateTime(timeZone)

        val costCenters = pendingPunch.costCenters
            .run(::format)

        return ActivityScreenItem.PendingItem(
            type = eventType,
            dateTime = time,
            costCenters = costCenters,
            isSyncing = pendingPunch.isSyncing
        )
    }

    /**
     * Entries without a detail code are skipped, so codes A, missing and B give "A / B", and an
     * empty list gives an empty string.
     */
    private fun format(costCenter: List<CostCentersResponse>): String =
        costCenter.mapNotNull { it.detail?.code }.joinToString(" / ")
}
