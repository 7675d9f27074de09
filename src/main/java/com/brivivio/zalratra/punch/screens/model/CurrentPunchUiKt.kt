/*
 * Converts a domain current-punch code into its UI counterpart, one to one.
 */
package com.brivivio.zalratra.punch.screens.model

import com.brivivio.zalratra.punch.domain.model.PunchState

/**
 * The when has no else branch, so a new domain code must be mapped here or the expression fails to
 * compile.
 */
internal fun PunchState.CurrentPunchCode.mapToUi() = when (this) {
    PunchState.CurrentPunchCode.ClockedIn -> CurrentPunchUi.ClockedIn
    PunchState.CurrentPunchCode.ClockedOut -> CurrentPunchUi.ClockedOut
    PunchState.CurrentPunchCode.TransferredClockedIn -> CurrentPunchUi.TransferredClockedIn
    PunchState.CurrentPunchCode.AtLunch -> CurrentPunchUi.AtLunch
    PunchState.CurrentPunchCode.OnBreak -> CurrentPunchUi.OnBreak
    PunchState.CurrentPunchCode.Unknown -> CurrentPunchUi.Unknown
}
