/*
 * Holds the punch card correction settings. Its defaults are: enabled, not payroll-locked, the
 * getDefaultAllowedPunchTypes list, 2000-character note and comment limits, a required comment,
 * UTC and 24-hour format.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

import com.brivivio.zalratra.punchv2.domain.model.PunchType
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone

/**
 * domain representation of punch card correction settings
 */
public data class PunchCardCorrectionSettings(
    val isEnabled: Boolean = true,
    val isPayrollLocked: Boolean = false,
    val isPendingCorrectionVisible: Boolean = false,
    val typesAllowed: List<PunchType> = getDefaultAllowedPunchTypes(),
    val isNoteRequired: Boolean = false,
    val maxNoteCount: Int = 2000,
    val isCommentRequired: Boolean = true,
    val maxCommentCount: Int = 2000,
    val minApplyToDateOfExistingPunch: Instant? = null,
    val timeZone: TimeZone = TimeZone.UTC,
    val is24HourFormat: Boolean = true,
) {
    /**
     * Names the reasons corrections can be disabled; nothing here derives one from the fields
     * above.
     */
    internal enum class DisabledStatus {
        GloballyDisabled,
        PayrollPolicyDisabled,
        IsPayrollLocked,
    }
}
