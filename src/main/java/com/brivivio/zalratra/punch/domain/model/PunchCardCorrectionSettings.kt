/*
 * Default correction settings are enabled, unlocked, comment required, note optional,
 * 2000-character limits, UTC, 24-hour time, and the punch types from getDefaultAllowedPunchTypes.
 */
package com.brivivio.zalratra.punch.domain.model

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone

data class PunchCardCorrectionSettings(
    val isEnabled: Boolean = true,
    val isPayrollLocked: Boolean = false,
    val isPendingCorrectionVisible: Boolean = false,
    val typesAllowed: List<PunchState.PunchTypeCode> = getDefaultAllowedPunchTypes(),
    val isNoteRequired: Boolean = false,
    val maxNoteCount: Int = 2000,
    val isCommentRequired: Boolean = true,
    val maxCommentCount: Int = 2000,
    val minApplyToDateOfExistingPunch: Instant? = null,
    val timeZone: TimeZone = TimeZone.UTC,
    val is24HourFormat: Boolean = true
) {
    /**
     * Names three reasons corrections may be unavailable; no settings field here selects one of
     * them.
     */
    enum class DisabledStatus {
        GloballyDisabled,
        PayrollPolicyDisabled,
        IsPayrollLocked
    }
}
