/*
 * Translates punch types between the data-layer PunchTypeDto and the domain PunchType in both
 * directions, pairing each entry with the same-named one, Unknown included. Both functions are
 * when expressions with no else branch, so adding an entry to either enum stops compilation until
 * it is mapped here.
 */
@file:JvmName("PunchTypeDtoKt")

package com.brivivio.zalratra.punchimpl.data.dto

import com.brivivio.zalratra.punch.domain.model.PunchType

internal fun PunchTypeDto.toDomain() = when (this) {
    PunchTypeDto.ClockIn -> PunchType.ClockIn
    PunchTypeDto.ClockInTransfer -> PunchType.ClockInTransfer
    PunchTypeDto.ClockOut -> PunchType.ClockOut
    PunchTypeDto.StartBreak -> PunchType.StartBreak
    PunchTypeDto.EndBreak -> PunchType.EndBreak
    PunchTypeDto.EndBreakTransfer -> PunchType.EndBreakTransfer
    PunchTypeDto.StartLunch -> PunchType.StartLunch
    PunchTypeDto.EndLunch -> PunchType.EndLunch
    PunchTypeDto.EndLunchTransfer -> PunchType.EndLunchTransfer
    PunchTypeDto.Transfer -> PunchType.Transfer
    PunchTypeDto.CallBack -> PunchType.CallBack
    // Strings that match no serial name decode to Unknown, so they reach the domain as
    // PunchType.Unknown instead of failing.
    PunchTypeDto.Unknown -> PunchType.Unknown
}

internal fun PunchType.toDto() = when (this) {
    PunchType.ClockIn -> PunchTypeDto.ClockIn
    PunchType.ClockInTransfer -> PunchTypeDto.ClockInTransfer
    PunchType.ClockOut -> PunchTypeDto.ClockOut
    PunchType.StartBreak -> PunchTypeDto.StartBreak
    PunchType.EndBreak -> PunchTypeDto.EndBreak
    PunchType.EndBreakTransfer -> PunchTypeDto.EndBreakTransfer
    PunchType.StartLunch -> PunchTypeDto.StartLunch
    PunchType.EndLunch -> PunchTypeDto.EndLunch
    PunchType.EndLunchTransfer -> PunchTypeDto.EndLunchTransfer
    PunchType.Transfer -> PunchTypeDto.Transfer
    PunchType.CallBack -> PunchTypeDto.CallBack
    PunchType.Unknown -> PunchTypeDto.Unknown
}
