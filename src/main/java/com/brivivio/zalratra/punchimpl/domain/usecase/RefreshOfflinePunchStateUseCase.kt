package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punch.domain.model.CurrentPunchType
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository

/** Updates the stored punch state to the one that follows the given offline punch */
public class RefreshOfflinePunchStateUseCase(
    private val repository: PunchCoreRepository,
) {
    /**
     * Stores the enum constant's name as a string, so renaming a CurrentPunchType constant changes
     * the stored value.
     */
    public fun invoke(punchType: PunchType) {
        repository.updatePunchStateWithOfflineType(
            internalPunchType = punchType.getPunchTypeAfter().name,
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
