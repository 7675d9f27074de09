package com.brivivio.zalratra.punchimpl.domain.model

import com.brivivio.zalratra.punch.R

/**
 * String resource ID for the blocked-state message, or null when correction is enabled or unavailable.
 */
val CorrectionState.messageResourceId: Int?
    get() = when (this) {
        CorrectionState.Enabled -> null
        CorrectionState.ClosedPeriod -> R.string.punch_record_detail_closed_pay_period
        CorrectionState.PayrollLocked -> R.string.punch_activity_view_payroll_lockout
        // Unavailable returns null just like Enabled, so a null result cannot tell these two
        // states apart.
        CorrectionState.Unavailable -> null
    }
