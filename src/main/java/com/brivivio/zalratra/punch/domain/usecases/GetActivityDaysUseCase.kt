/*
 * Turns raw punch activity into a list of ActivityDay, one per day, counting back from today.
 * Three flows are combined: the activities, the correction settings that supply the time zone, and
 * the number of days loaded. On each emission the activities are grouped by local date in that
 * zone. Then one day is built per offset, and each response is mapped to a screen item, dropping
 * any that lack required fields.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.getNow
import com.brivivio.zalratra.punch.data.model.CostCentersResponse
import com.brivivio.zalratra.punch.data.model.MissedPunchResponse
import com.brivivio.zalratra.punch.data.model.PendingCorrectionResponse
import com.brivivio.zalratra.punch.data.model.PendingPunch
import com.brivivio.zalratra.punch.data.model.PunchActivityResponse
import com.brivivio.zalratra.punch.data.model.PunchResponse
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.ActivityDay
import com.brivivio.zalratra.punch.domain.model.ActivityScreenItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Duration.Companion.days

class GetActivityDaysUseCase(
    private val getPunchActivitiesUseCase: GetPunchActivitiesUseCase,
    private val getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
    val repository: PunchRepository,
) {
    /**
     * combine emits nothing until every source has emitted once, then recomputes on each new value
     * from any of them.
     */
    operator fun invoke(): Flow<List<ActivityDay>> {
        return combine(
            getPunchActivitiesUseCase.invoke(),
            getTimeCardCorrectionSettingsUseCase.invoke(),
            // Wait until at least one day of activity has been loaded
            repository.getPunchActivityDaysLoaded().filter { it > 0 },
        ) { punchActivities, cardCorrectionSettings, daysLoaded ->
            val groupedByDay = punchActivities.groupBy {
                // Grouping uses the same time zone as the day keys built below, so an activity
                // lands on its date in that zone.
                it.activityDate.toLocalDateTime(cardCorrectionSettings.timeZone).date
            }

            // Example: daysLoaded = 3 gives today, yesterday and the day before, newest first, and
            // a day with no activity gets an empty list.
            return@combine (0 until daysLoaded).map { dayOffset ->
                val currentDay = getNow().minus(dayOffset.days).toLocalDateTime(cardCorrectionSettings.timeZone).date

                ActivityDay(
                    date = currentDay,
                    activities = groupedByDay[currentDay].orEmpty().mapNotNull {
                        // Responses whose mapper returns null are left out of the day.
                        mapToDomain(it, cardCorrectionSettings.timeZone)
                    },
                )
            }
        }
    }

    private fun mapToDomain(
        activityResponse: PunchActivityResponse,
        timeZone: TimeZone,
    ): ActivityScreenItem? {
        // The first non-null result among punch, missedPunch, addPunch and pendingPunch wins. If
        // punch exists but maps to null, the chain falls through to the next field.
        return activityResponse.punch?.let { createPunchActivity(it, timeZone) }
            ?: activityResponse.missedPunch?.let { createMissedPunchActivity(it, timeZone) }
            ?: activityResponse.addPunch?.let { createAddPunchActivity(it, timeZone) }
            ?: activityResponse.pendingPunch?.let { createPendingPunchActivity(it, timeZone) }
    }

    private fun createPunchActivity(
        punchResponse: PunchResponse,
        timeZone: TimeZone,
    ): ActivityScreenItem.ActivityItem? {
        // The inner return null aborts the whole item when punchType or eventTime is missing.
        return ActivityScreenItem.ActivityItem(
            id = punchResponse.id,
            type = punchResponse.punchType ?: return null,
            dateTime = punchResponse.eventTime?.toLocalDateTime(timeZone) ?: return null,
            costCenters = punchResponse.costCenters.format(),
            hasPendingCorrections = punchResponse.pendingCorrection.isNotNull(),
        )
    }

    private fun createAddPunchActivity(
        punchResponse: PendingCorrectionResponse,
        timeZone: TimeZone,
    ): ActivityScreenItem.ActivityItem? {
        // An added punch uses punchActivityId as its id and is marked pending whenever a
        // correctionId is present.
        return ActivityScreenItem.ActivityItem(
            id = punchResponse.punchActivityId ?: return null,
            type = punchResponse.punchType ?: return null,
            dateTime = punchResponse.punchEventTime?.toLocalDateTime(timeZone) ?: return null,
            costCenters = punchResponse.costCenters.format(),
            hasPendingCorrections = punchResponse.correctionId.isNotNull(),
        )
    }

    private fun createMissedPunchActivity(
        missedPunchResponse: MissedPunchResponse,
        timeZone: TimeZone,
    ): ActivityScreenItem.MissingItem? {
        // Only a missing punchType yields null, because scheduledTime is used directly.
        return ActivityScreenItem.MissingItem(
            id = missedPunchResponse.id,
            type = missedPunchResponse.punchType ?: return null,
            dateTime = missedPunchResponse.scheduledTime.toLocalDateTime(timeZone),
            hasPendingCorrections = missedPunchResponse.pendingCorrection.isNotNull(),
        )
    }

    private fun createPendingPunchActivity(
        punchResponse: PendingPunch,
        timeZone: TimeZone,
    ): ActivityScreenItem.PendingItem? {
        // Pending items carry no id and are null only when punchType is missing.
        return ActivityScreenItem.PendingItem(
            type = punchResponse.punchType ?: return null,
            dateTime = punchResponse.time.toLocalDateTime(timeZone),
            costCenters = punchResponse.costCenters.format(),
            isSyncing = punchResponse.isSyncing,
        )
    }

    private fun List<CostCentersResponse>.format(): String {
        // Example: codes "A", a missing detail and "B" give "A / B"; an empty list gives an empty
        // string.
        return mapNotNull { it.detail?.code }.joinToString(" / ")
    }
}
