/*
 * Maps pay level types between wire and domain forms, one to one for the four real levels. Reading
 * from the wire can yield null for Unknown, so callers must handle a missing level; writing needs
 * no such case.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayLevelType

fun PayLevelTypeDto.toDomain(): PayLevelType? = when (this) {
    PayLevelTypeDto.Calculated -> PayLevelType.Calculated
    PayLevelTypeDto.Overtime1 -> PayLevelType.Overtime1
    PayLevelTypeDto.Overtime2 -> PayLevelType.Overtime2
    PayLevelTypeDto.Unpaid -> PayLevelType.Unpaid
    // The nullable return type exists only for this branch.
    PayLevelTypeDto.Unknown -> null
}
fun PayLevelType.toData(): PayLevelTypeDto = when (this) {
    PayLevelType.Calculated -> PayLevelTypeDto.Calculated
    PayLevelType.Overtime1 -> PayLevelTypeDto.Overtime1
    PayLevelType.Overtime2 -> PayLevelTypeDto.Overtime2
    PayLevelType.Unpaid -> PayLevelTypeDto.Unpaid
}
