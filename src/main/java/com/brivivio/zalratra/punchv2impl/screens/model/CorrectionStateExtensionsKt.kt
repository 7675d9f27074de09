/*
 * Derives edit-control state from a correction state: only Enabled allows editing, ClosedPeriod
 * and PayrollLocked show the control disabled, and Unavailable hides it.
 */
package com.brivivio.zalratra.punchv2impl.screens.model

import com.brivivio.zalratra.punchv2impl.domain.model.CorrectionState

internal val CorrectionState.isEditEnabled: Boolean
    get() = when (this) {
        CorrectionState.Unavailable,
        CorrectionState.ClosedPeriod,
        CorrectionState.PayrollLocked -> false
        CorrectionState.Enabled -> true
    }

internal val CorrectionState.isEditVisible: Boolean
    get() = when (this) {
        CorrectionState.Unavailable -> false
        CorrectionState.ClosedPeriod,
        CorrectionState.PayrollLocked,
        CorrectionState.Enabled,
        -> true
    }
