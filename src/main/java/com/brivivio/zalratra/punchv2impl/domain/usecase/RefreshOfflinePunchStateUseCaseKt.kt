/*
 * Gives the punch state that holds right after each punch type.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2.domain.model.CurrentPunchType
import com.brivivio.zalratra.punchv2.domain.model.PunchType

internal fun PunchType.getPunchTypeAfter(): CurrentPunchType {
    return when (this) {
        PunchType.ClockIn -> CurrentPunchType.ClockedIn
        // Transfer punches, including the combined ones, land in TransferredClockedIn here. The
        // segment mapping in PunchActivityMapper collapses them to ClockedIn instead.
        PunchType.ClockInTransfer -> CurrentPunchType.TransferredClockedIn
        PunchType.ClockOut -> CurrentPunchType.ClockedOut
        PunchType.EndBreak -> CurrentPunchType.ClockedIn
        PunchType.EndBreakTransfer -> CurrentPunchType.TransferredClockedIn
        PunchType.EndLunch -> CurrentPunchType.ClockedIn
        PunchType.EndLunchTransfer -> CurrentPunchType.TransferredClockedIn
        PunchType.StartBreak -> CurrentPunchType.OnBreak
        PunchType.StartLunch -> CurrentPunchType.AtLunch
        PunchType.Transfer -> CurrentPunchType.TransferredClockedIn
        PunchType.Unknown -> CurrentPunchType.Unknown
        // CallBack counts as clocked in here, while the shift-segment mapping treats time after it
        // as ClockedOut.
        PunchType.CallBack -> CurrentPunchType.ClockedIn
    }
}
