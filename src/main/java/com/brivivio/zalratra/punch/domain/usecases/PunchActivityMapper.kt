/*
 * Turns today's punch activities into a shift graph. Each gap between consecutive punches becomes
 * a segment whose kind comes from the earlier punch and whose width is its share of a 720-minute
 * graph. The current instant is appended as a final punch so the open period is measured up to
 * now. Minutes spent clocked in are summed into hours and minutes, and a clocked-out filler takes
 * whatever share of the graph remains.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode
import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode.CallBack
import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode.ClockIn
import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode.ClockInTransfer
import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode.ClockOut
import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode.EndBreak
import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode.EndBreakTransfer
import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode.EndLunch
import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode.EndLunchTransfer
import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode.StartBreak
import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode.StartLunch
import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode.Transfer
import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode.Unknown
import com.brivivio.zalratra.punch.domain.model.ShiftSegmentUi
import com.brivivio.zalratra.punch.domain.model.ShiftUi
import kotlinx.datetime.Instant

/**
 * Number of minutes represented by a complete shift graph
 */
private const val COMPLETE_SHIFT_LENGTH = 2 * 360

internal object PunchActivityMapper {

    /**
     * Durations are the later entry minus the earlier in list order, so activities are expected
     * oldest first. An empty list yields zero hours, zero minutes and no segments.
     */
    fun mapActivitiesToShift(now: Instant, todayActivities: List<PunchActivity>): ShiftUi {

        var workMinutes = 0L
        var shiftMinutes = 0L

        // The synthetic Transfer stamped at now closes the last open period; its own type is never
        // read, because only the earlier punch of a pair sets the segment type.
        val punchesIncludingNow = todayActivities +
            PunchActivity(activityDate = now, type = PunchTypeCode.Transfer)
        val segments = mutableListOf<ShiftSegmentUi>()
        punchesIncludingNow.forEachIndexed { index, last ->
            val first = todayActivities.getOrNull(index - 1)
            val segment = first?.let {
                val duration = last.activityDate - first.activityDate
                // Truncated to whole minutes, so punches less than a minute apart give 0 and are
                // dropped below.
                val minutes = duration.inWholeMinutes

                // Remove cycles - 2 punches at the same minute
                if (minutes == 0L) null else {
                    val punchType = getSegmentType(first)

                    if (punchType == PunchState.CurrentPunchCode.ClockedIn) {
                        workMinutes += minutes
                    }
                    shiftMinutes += minutes

                    ShiftSegmentUi(
                        percentage = asShiftPercentage(minutes),
                        type = punchType,
                    )
                }
            }

            if (segment != null) {
                segments.add(segment)
            }
        }
        val segmentsList = mutableListOf<ShiftSegmentUi>()
        segmentsList.addAll(segments)

        if (segments.isNotEmpty()) {
            // Example: ClockIn at 08:00, StartBreak at 12:00, now 12:30 gives 240/720 ≈ 0.333
            // ClockedIn and 30/720 ≈ 0.042 OnBreak. The filler is then 1 − 270/720 = 0.625, and
            // the result is 4 hours 0 minutes.
            val percentageForOut = 1F - asShiftPercentage(shiftMinutes)
            segmentsList.add(
                ShiftSegmentUi(
                    type = PunchState.CurrentPunchCode.ClockedOut,
                    percentage = percentageForOut,
                )
            )
        }

        return ShiftUi(
            hours = (workMinutes / 60).toInt(),
            minutes = (workMinutes % 60).toInt(),
            segments = segmentsList
        )
    }

    private fun getSegmentType(
        first: PunchActivity
    ): PunchState.CurrentPunchCode {
        return when (first.type) {
            ClockIn, EndBreak, EndLunch -> PunchState.CurrentPunchCode.ClockedIn
            // Transfer-type punches count as working time in the graph, just like a plain ClockIn.
            ClockInTransfer, Transfer -> PunchState.CurrentPunchCode.ClockedIn
            EndBreakTransfer, EndLunchTransfer -> PunchState.CurrentPunchCode.ClockedIn
            StartBreak -> PunchState.CurrentPunchCode.OnBreak
            StartLunch -> PunchState.CurrentPunchCode.AtLunch
            ClockOut -> PunchState.CurrentPunchCode.ClockedOut
            // CallBack is drawn as clocked-out here, although the offline state update treats it
            // as clocked in.
            CallBack -> PunchState.CurrentPunchCode.ClockedOut
            Unknown -> PunchState.CurrentPunchCode.Unknown
        }
    }

    /**
     * Division by 720 as a float, so 360 minutes maps to 0.5.
     */
    private fun asShiftPercentage(minutes: Long) = minutes / COMPLETE_SHIFT_LENGTH.toFloat()
}
