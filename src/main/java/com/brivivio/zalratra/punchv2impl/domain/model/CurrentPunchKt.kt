/*
 * Maps the last punch type to the state it leaves the user in. Clocking in, ending a break or
 * lunch, and call back all give ClockedIn, while every transfer, including ending a break or lunch
 * with a transfer, gives TransferredClockedIn. The when lists every case without an else, so a new
 * PunchType will not compile until it is mapped here.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

import com.brivivio.zalratra.punchv2.domain.model.CurrentPunchType
import com.brivivio.zalratra.punchv2.domain.model.PunchType

internal fun PunchType.mapToCurrentPunchType(): CurrentPunchType {
    return when(this) {
        PunchType.Unknown -> CurrentPunchType.Unknown
        PunchType.ClockIn -> CurrentPunchType.ClockedIn
        PunchType.ClockInTransfer -> CurrentPunchType.TransferredClockedIn
        PunchType.ClockOut -> CurrentPunchType.ClockedOut
        PunchType.StartBreak -> CurrentPunchType.OnBreak
        PunchType.EndBreak -> CurrentPunchType.ClockedIn
        PunchType.EndBreakTransfer -> CurrentPunchType.TransferredClockedIn
        PunchType.StartLunch -> CurrentPunchType.AtLunch
        PunchType.EndLunch -> CurrentPunchType.ClockedIn
        PunchType.EndLunchTransfer -> CurrentPunchType.TransferredClockedIn
        PunchType.Transfer -> CurrentPunchType.TransferredClockedIn
        PunchType.CallBack -> CurrentPunchType.ClockedIn
    }
}
