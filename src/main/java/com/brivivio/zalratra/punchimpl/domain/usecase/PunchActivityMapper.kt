/*
 * Turns today's punch activities into a shift summary: whole hours and minutes worked, plus
 * segments sized on a 12-hour scale for drawing the shift. Each activity is paired with the one
 * before it. The gap between them becomes a segment typed, through getSegmentType, by the state
 * the earlier punch began, and asShiftPercentage scales its minutes.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punch.domain.model.CurrentPunchType
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.domain.model.ShiftSegmentUi
import com.brivivio.zalratra.punchimpl.domain.model.ShiftUi

import kotlinx.datetime.Instant

internal object PunchActivityMapper {
    fun mapActivitiesToShift(
        now: Instant,
        todayActivities: List<PunchActivity>,
    ): ShiftUi {
        // Sums every kept gap of any state and later sizes the clocked-out filler.
        var totalShiftMinutes = 0L
        var workedMinutes = 0L
        // If we are back at lunch / break / etc. forecast a value so the segment goes to 'right now'
        // to graphically depict total time for our calculation.
        val activitiesWithNow = todayActivities + PunchActivity(
            activityDate = now,
            type = PunchType.Transfer,
        )
        // Indices match todayActivities, so the appended now entry pairs with the last real punch
        // and the first activity yields nothing. Example: ClockIn 08:00, StartLunch 12:00 and now
        // 12:30 give 240 ClockedIn minutes and 30 AtLunch minutes.
        val segments = activitiesWithNow
            .mapIndexedNotNull { index, activity ->
                val previousActivity = todayActivities
                    .getOrNull(index - 1)

                if (previousActivity != null) {
                    val minutesInState = activity.activityDate
                        .minus(previousActivity.activityDate)
                        .inWholeMinutes

                    // Punches within the same whole minute give no segment and add to neither
                    // total.
                    if (minutesInState == 0L) {
                        return@mapIndexedNotNull null
                    }

                    val segmentType = getSegmentType(previousActivity.type)
                    // Only ClockedIn gaps count as worked; break, lunch, clocked-out and Unknown
                    // time only grows the total.
                    if (segmentType == CurrentPunchType.ClockedIn) {
                        workedMinutes += minutesInState
                    }
                    totalShiftMinutes += minutesInState

                    ShiftSegmentUi(
                        percentage = asShiftPercentage(minutesInState),
                        type = segmentType,
                    )
                } else {
                    null
                }
            }

        // Fill the rest of the shift scale with a clocked-out segment
        val shiftSegments = buildList {
            addAll(segments)
            if (segments.isNotEmpty()) {
                // In the example 270 of 720 minutes are used, leaving 0.625 as clocked out; with
                // no segments, no filler is added and the result is 0 hours 0 minutes.
                add(
                    ShiftSegmentUi(
                        percentage = 1f - asShiftPercentage(totalShiftMinutes),
                        type = CurrentPunchType.ClockedOut,
                    ),
                )
            }
        }

        // Integer division splits the minutes, so 135 becomes 2 hours 15 minutes.
        return ShiftUi(
            hours = (workedMinutes / 60).toInt(),
            minutes = (workedMinutes % 60).toInt(),
            segments = shiftSegments,
        )
    }

    private fun getSegmentType(type: PunchType) = when (type) {
        PunchType.ClockIn,
        PunchType.ClockInTransfer,
        PunchType.EndBreak,
        PunchType.EndBreakTransfer,
        PunchType.EndLunch,
        PunchType.EndLunchTransfer,
        PunchType.Transfer,
        -> CurrentPunchType.ClockedIn
        PunchType.ClockOut,
        PunchType.CallBack,
        -> CurrentPunchType.ClockedOut
        PunchType.Unknown -> CurrentPunchType.Unknown
        PunchType.StartBreak -> CurrentPunchType.OnBreak
        PunchType.StartLunch -> CurrentPunchType.AtLunch
    }

    // Segments are sized relative to a 12-hour (720 minute) scale
    private fun asShiftPercentage(minutes: Long) = minutes / 720f
}
