package com.brivivio.zalratra.punch.domain.model

import java.io.Serializable

enum class PunchType : Serializable {
    ClockIn,
    ClockInTransfer,
    ClockOut,
    StartBreak,
    EndBreak,
    EndBreakTransfer,
    StartLunch,
    EndLunch,
    EndLunchTransfer,
    Transfer,
    CallBack,
    Unknown;

    /**
     * This method is mapping to the resulting punch code.
     *
     * The function takes the current instance as input and returns the corresponding
     * `CurrentPunchType` based on the value of the instance.
     */
    fun mapToResultingPunchCode() = when (this) {
        // EndBreak, EndLunch and CallBack all return to ClockedIn. Every transfer variant,
        // including Transfer itself, leads to TransferredClockedIn.
        ClockIn -> CurrentPunchType.ClockedIn
        ClockInTransfer -> CurrentPunchType.TransferredClockedIn
        ClockOut -> CurrentPunchType.ClockedOut
        StartBreak -> CurrentPunchType.OnBreak
        EndBreak -> CurrentPunchType.ClockedIn
        EndBreakTransfer -> CurrentPunchType.TransferredClockedIn
        StartLunch -> CurrentPunchType.AtLunch
        EndLunch -> CurrentPunchType.ClockedIn
        EndLunchTransfer -> CurrentPunchType.TransferredClockedIn
        Transfer -> CurrentPunchType.TransferredClockedIn
        CallBack -> CurrentPunchType.ClockedIn
        Unknown -> CurrentPunchType.Unknown
    }

    /**
     * Only the plain clock, break and lunch punches count as simple. Every transfer variant,
     * CallBack and Unknown return false.
     */
    fun isSimplePunch() = when (this) {
        ClockIn -> true
        ClockInTransfer -> false
        ClockOut -> true
        StartBreak -> true
        EndBreak -> true
        EndBreakTransfer -> false
        StartLunch -> true
        EndLunch -> true
        EndLunchTransfer -> false
        Transfer -> false
        CallBack -> false
        Unknown -> false
    }
}
