/*
 * Holds the rules for correcting punch cards: whether corrections are enabled, payroll lock, which
 * punch types may be corrected, note and comment requirements with length caps, and time display
 * settings.
 */
package com.brivivio.zalratra.punchimpl.domain.model

import com.brivivio.zalratra.punch.domain.model.PunchType
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone

data class PunchCardCorrectionSettings(
    val isEnabled: Boolean = true,
    val isPayrollLocked: Boolean = false,
    val isPendingCorrectionVisible: Boolean = false,
    val typesAllowed: List<PunchType> = getDefaultAllowedPunchTypes(),
    val isNoteRequired: Boolean = false,
    val maxNoteCount: Int = MAX_CHARACTER_COUNT,
    val isCommentRequired: Boolean = true,
    val maxCommentCount: Int = MAX_CHARACTER_COUNT,
    val minApplyToDateOfExistingPunch: Instant? = null,
    val timeZone: TimeZone = TimeZone.UTC,
    val is24HourFormat: Boolean = true
) {
    /**
     * Three reasons corrections can be unavailable: turned off globally, turned off by payroll
     * policy, or payroll locked.
     */
    enum class DisabledStatus {
        GloballyDisabled,
        PayrollPolicyDisabled,
        IsPayrollLocked
    }
}

/**
 * One shared default cap for both the note and the comment.
 */
private const val MAX_CHARACTER_COUNT = 2000

/**
 * Seven punch types are allowed by default.
 */
private fun getDefaultAllowedPunchTypes(): List<PunchType> {
    return listOf(
        PunchType.Transfer,
        PunchType.StartLunch,
        PunchType.StartBreak,
        PunchType.ClockIn,
        PunchType.ClockOut,
        PunchType.EndLunch,
        PunchType.EndBreak
    )
}
