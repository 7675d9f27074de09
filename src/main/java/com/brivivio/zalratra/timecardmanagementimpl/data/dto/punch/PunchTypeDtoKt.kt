/*
 * Maps punch types one to one between the API DTO enum and the domain enum. Both mappings are
 * exhaustive when expressions, so a new entry in either enum will not compile until it is mapped
 * here. Unknown and Undefined both become the domain Unknown, which is written back as Undefined.
 * An unrecognised API value therefore never goes back out in its original form.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.punch

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType

/**
 * Extension function for converting the [PunchTypeDto] to
 * the [PunchType] domain object.
 */
internal fun PunchTypeDto.toDomain(): PunchType {
    return when (this) {
        PunchTypeDto.ClockIn -> PunchType.ClockIn
        PunchTypeDto.ClockOut -> PunchType.ClockOut
        PunchTypeDto.StartBreak -> PunchType.StartBreak
        PunchTypeDto.EndBreak -> PunchType.EndBreak
        PunchTypeDto.StartLunch -> PunchType.StartLunch
        PunchTypeDto.EndLunch -> PunchType.EndLunch
        PunchTypeDto.Transfer -> PunchType.Transfer
        PunchTypeDto.CallBack -> PunchType.CallBack
        PunchTypeDto.SplitShift -> PunchType.SplitShift
        PunchTypeDto.NonWork -> PunchType.NonWork
        PunchTypeDto.SwipeAndGo -> PunchType.SwipeAndGo
        PunchTypeDto.MakeUpTime -> PunchType.MakeUpTime
        PunchTypeDto.Work -> PunchType.Work
        // Unknown is the entry the serializer falls back to for names that match no entry, so it
        // is logged as an error.
        PunchTypeDto.Unknown -> PunchType.Unknown.also {
            Logger.error(
                "Unknown PunchType - PunchTypeDto#toDomain",
                LogCategory.TimeCardManagement
            )
        }

        // Undefined is a declared serial name, so it is only logged as a warning.
        PunchTypeDto.Undefined -> PunchType.Unknown.also {
            Logger.warning(
                "Undefined PunchType - PunchTypeDto#toDomain",
                LogCategory.TimeCardManagement
            )
        }
    }
}

internal fun PunchType.toDto(): PunchTypeDto =
    when (this) {
        PunchType.ClockIn -> PunchTypeDto.ClockIn
        PunchType.ClockOut -> PunchTypeDto.ClockOut
        PunchType.StartBreak -> PunchTypeDto.StartBreak
        PunchType.EndBreak -> PunchTypeDto.EndBreak
        PunchType.StartLunch -> PunchTypeDto.StartLunch
        PunchType.EndLunch -> PunchTypeDto.EndLunch
        PunchType.Transfer -> PunchTypeDto.Transfer
        PunchType.CallBack -> PunchTypeDto.CallBack
        PunchType.SplitShift -> PunchTypeDto.SplitShift
        PunchType.NonWork -> PunchTypeDto.NonWork
        PunchType.SwipeAndGo -> PunchTypeDto.SwipeAndGo
        PunchType.MakeUpTime -> PunchTypeDto.MakeUpTime
        // Unknown has no @SerialName, so mapping it to Undefined means a domain Unknown is always
        // written as the declared name undefined.
        PunchType.Unknown -> PunchTypeDto.Undefined
        PunchType.Work -> PunchTypeDto.Work
    }
