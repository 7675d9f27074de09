/*
 * Supplies the default punch types allowed for correction, used by
 * PunchCardCorrectionSettings.typesAllowed.
 */
@file:JvmName("PunchCardCorrectionSettingsKt")

package com.brivivio.zalratra.punch.domain.model

/**
 * Builds a new seven-entry list on each call.
 */
internal fun getDefaultAllowedPunchTypes(): List<PunchState.PunchTypeCode> = listOf(
    PunchState.PunchTypeCode.Transfer,
    PunchState.PunchTypeCode.StartLunch,
    PunchState.PunchTypeCode.StartBreak,
    PunchState.PunchTypeCode.ClockIn,
    PunchState.PunchTypeCode.ClockOut,
    PunchState.PunchTypeCode.EndLunch,
    PunchState.PunchTypeCode.EndBreak
)
