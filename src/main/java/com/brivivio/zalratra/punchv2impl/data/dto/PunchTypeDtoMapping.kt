@file:JvmName("PunchTypeDtoKt")

package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.punchv2.domain.model.PunchType

/**
 * This when has no else branch, so adding a constant to PunchTypeDto breaks compilation here until
 * it is mapped.
 */
fun PunchTypeDto.toDomain(): PunchType = when (this) {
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
    PunchTypeDto.Unknown -> PunchType.Unknown
}

/**
 * Likewise, a new PunchType constant must be mapped here before the code compiles. Unknown passes
 * through both directions unchanged.
 */
fun PunchType.toDto(): PunchTypeDto = when (this) {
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
