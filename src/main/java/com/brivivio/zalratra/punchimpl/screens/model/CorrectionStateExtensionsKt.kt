/*
 * Derives the edit control's state from the correction state. The control is visible for every
 * state except Unavailable and enabled only for Enabled, so ClosedPeriod and PayrollLocked show it
 * disabled.
 */
@file:JvmName("CorrectionStateExtensionsKt")

package com.brivivio.zalratra.punchimpl.screens.model

import com.brivivio.zalratra.punchimpl.domain.model.CorrectionState
import com.brivivio.zalratra.punchimpl.domain.model.CorrectionState.ClosedPeriod
import com.brivivio.zalratra.punchimpl.domain.model.CorrectionState.Enabled
import com.brivivio.zalratra.punchimpl.domain.model.CorrectionState.PayrollLocked
import com.brivivio.zalratra.punchimpl.domain.model.CorrectionState.Unavailable

fun CorrectionState.isEditEnabled(): Boolean = when (this) {
    Unavailable, ClosedPeriod, PayrollLocked -> false
    Enabled -> true
}

fun CorrectionState.isEditVisible(): Boolean = when (this) {
    Unavailable -> false
    ClosedPeriod, PayrollLocked, Enabled -> true
}
