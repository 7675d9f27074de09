/*
 * Supplies the default allowed punch types: a fixed list of seven types in a set order.
 */
@file:JvmName("PunchCardCorrectionSettingsKt")

package com.brivivio.zalratra.punchv2impl.domain.model

import com.brivivio.zalratra.punchv2.domain.model.PunchType

internal fun getDefaultAllowedPunchTypes(): List<PunchType> = listOf(
    PunchType.Transfer,
    PunchType.StartLunch,
    PunchType.StartBreak,
    PunchType.ClockIn,
    PunchType.ClockOut,
    PunchType.EndLunch,
    PunchType.EndBreak,
)
