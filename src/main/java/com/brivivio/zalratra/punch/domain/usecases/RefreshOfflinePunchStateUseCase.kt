/*
 * Predicts the punch state that follows a given punch type and stores it through the repository,
 * so the state can be updated without a server response. The repository receives the enum
 * constant's name rather than the enum itself.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.model.PunchState.CurrentPunchCode
import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode

class RefreshOfflinePunchStateUseCase(
    private val punchRepository: PunchRepository,
) {
    suspend operator fun invoke(punchType: PunchTypeCode) {
        // The name string is persisted, so renaming a CurrentPunchCode constant changes the stored
        // value.
        punchRepository.updatePunchStateWithOfflineType(punchType.getPunchTypeAfter().name)
    }
}

/**
 * Each transfer variant leads to TransferredClockedIn. Ending a break or lunch without a transfer
 * returns to ClockedIn.
 */
private fun PunchTypeCode.getPunchTypeAfter(): PunchState.CurrentPunchCode {
    return when (this) {
        PunchTypeCode.ClockIn -> {
            CurrentPunchCode.ClockedIn
        }
        PunchTypeCode.ClockInTransfer -> {
            CurrentPunchCode.TransferredClockedIn
        }
        PunchTypeCode.ClockOut -> {
            CurrentPunchCode.ClockedOut
        }
        PunchTypeCode.StartBreak -> {
            CurrentPunchCode.OnBreak
        }
        PunchTypeCode.EndBreak -> {
            CurrentPunchCode.ClockedIn
        }
        PunchTypeCode.EndBreakTransfer -> {
            CurrentPunchCode.TransferredClockedIn
        }
        PunchTypeCode.StartLunch -> {
            CurrentPunchCode.AtLunch
        }
        PunchTypeCode.EndLunch -> {
            CurrentPunchCode.ClockedIn
        }
        PunchTypeCode.EndLunchTransfer -> {
            CurrentPunchCode.TransferredClockedIn
        }
        PunchTypeCode.Transfer -> {
            CurrentPunchCode.TransferredClockedIn
        }
        PunchTypeCode.CallBack -> {
            // Unlike the shift graph, which draws CallBack as clocked out, the offline state after
            // a CallBack is ClockedIn.
            CurrentPunchCode.ClockedIn
        }
        PunchTypeCode.Unknown -> CurrentPunchCode.Unknown
    }
}
