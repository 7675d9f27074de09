/*
 * Gives the string resource to show for a correction state, or null for Unavailable and Enabled,
 * which have no message.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

import com.brivivio.zalratra.punchv2.R

internal val CorrectionState.messageResourceId: Int?
    get() = when (this) {
        CorrectionState.ClosedPeriod -> R.string.punch_record_detail_closed_pay_period
        CorrectionState.PayrollLocked -> R.string.punch_activity_view_payroll_lockout
        CorrectionState.Unavailable,
        CorrectionState.Enabled -> null
    }
