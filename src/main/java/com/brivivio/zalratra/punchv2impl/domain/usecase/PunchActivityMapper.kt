/*
 * Turns a day's punches into a shift bar. Each punch opens a segment that lasts until the next
 * punch, or until now for the last one. The segment is sized against a 720-minute scale and typed
 * by the punch that opened it. ClockedIn minutes are totalled as worked time, and whatever is left
 * of the scale becomes a closing ClockedOut segment.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2.domain.model.CurrentPunchType
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.domain.model.ShiftSegmentUi
import com.brivivio.zalratra.punchv2impl.domain.model.ShiftUi
import kotlinx.datetime.Instant

internal object PunchActivityMapper {
    fun mapActivitiesToShift(now: Instant, todayActivities: List<PunchActivity>): ShiftUi {

        var totalHours: Long = 0
        var totalWorked: Long = 0

        // A synthetic Transfer at now closes the last real punch. Index i pairs
        // todayActivities[i-1] with element i, so index 0 yields nothing and an empty list gives
        // no segments. Example: ClockIn at 08:00, StartBreak at 10:00 and now at 10:30 give 120
        // minutes ClockedIn (0.1667) and 30 minutes OnBreak (0.0417).
        val shiftSegments = (todayActivities + PunchActivity(
            now,
            PunchType.Transfer
        )).mapIndexedNotNull { day, activity ->
            todayActivities.getOrNull(day - 1)?.let { previous ->
                val duration = previous.getDuration(activity)

                // Segments shorter than one whole minute are dropped and add to no total.
                if (duration == 0L) {
                    return@let null
                }

                val punchType = previous.type.getSegmentType()

                if (punchType == CurrentPunchType.ClockedIn) {
                    totalWorked += duration
                }

                totalHours += duration
                ShiftSegmentUi(
                    asShiftPercentage(duration),
                    punchType
                )
            }
        }.toMutableList()

        // Pads the rest of the scale as ClockedOut; in the example that is 1 - 150/720 ≈ 0.7917.
        if (shiftSegments.isNotEmpty()) {
            shiftSegments.add(
                ShiftSegmentUi(
                    1f - asShiftPercentage(totalHours),
                    CurrentPunchType.ClockedOut
                )
            )
        }

        // Worked minutes are split into whole hours and a remainder, so 150 gives 2 and 30.
        return ShiftUi(
            (totalWorked / 60).toInt(),
            (totalWorked % 60).toInt(),
            shiftSegments.toList()
        )
    }

    private fun asShiftPercentage(minutes: Long): Float {
        return minutes / 720f
    }

    private fun PunchActivity.getDuration(nextPunchActivity: PunchActivity): Long {
        return (nextPunchActivity.activityDate - this.activityDate).inWholeMinutes
    }

    private fun PunchType.getSegmentType(): CurrentPunchType {
        return when(this) {
            PunchType.ClockIn -> CurrentPunchType.ClockedIn
            PunchType.ClockInTransfer -> CurrentPunchType.ClockedIn
            PunchType.ClockOut -> CurrentPunchType.ClockedOut
            PunchType.EndBreak -> CurrentPunchType.ClockedIn
            PunchType.EndBreakTransfer -> CurrentPunchType.ClockedIn
            PunchType.EndLunch -> CurrentPunchType.ClockedIn
            PunchType.EndLunchTransfer -> CurrentPunchType.ClockedIn
            PunchType.StartBreak -> CurrentPunchType.OnBreak
            PunchType.StartLunch -> CurrentPunchType.AtLunch
            PunchType.Transfer -> CurrentPunchType.ClockedIn
            PunchType.Unknown -> CurrentPunchType.Unknown
            PunchType.CallBack -> CurrentPunchType.ClockedOut
        }
    }
}
