package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punch.domain.model.CurrentPunchType
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository

/** Updates the stored punch state to the one that follows the given offline punch */
public class RefreshOfflinePunchStateUseCase(
    private val repository: PunchCoreRepository,
) {
    /**
     * Stores the CurrentPunchType's code, the form the punch state's current punch is read back in.
     */
    public operator fun invoke(punchType: PunchType) {
        repository.updatePunchStateWithOfflineType(
            newCurrentPunchCode = punchType.getPunchTypeAfter().code,
        )
    }
}

/**
 * Gives the state a punch leaves the user in. All transfer variants end in TransferredClockedIn,
 * and CallBack counts as clocked in.
 */
private fun PunchType.getPunchTypeAfter(): CurrentPunchType = when (this) {
    PunchType.ClockIn -> CurrentPunchType.ClockedIn
    PunchType.ClockInTransfer -> CurrentPunchType.TransferredClockedIn
    PunchType.ClockOut -> CurrentPunchType.ClockedOut
    PunchType.StartBreak -> CurrentPunchType.OnBreak
    PunchType.EndBreakTransfer -> CurrentPunchType.TransferredClockedIn
    PunchType.EndBreak -> CurrentPunchType.ClockedIn
    PunchType.StartLunch -> CurrentPunchType.AtLunch
    PunchType.EndLunchTransfer -> CurrentPunchType.TransferredClockedIn
    PunchType.EndLunch -> CurrentPunchType.ClockedIn
    PunchType.CallBack -> CurrentPunchType.ClockedIn
    PunchType.Transfer -> CurrentPunchType.TransferredClockedIn
    PunchType.Unknown -> CurrentPunchType.Unknown
}
