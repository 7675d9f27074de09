/*
 * Maps the wire type enum one-to-one onto the domain type, except that Unknown yields null. The
 * shift item mappers use that null to drop the item.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.myschedule

import com.brivivio.zalratra.schedulingimpl.domain.model.myschedule.MyScheduleShiftItemType

internal fun MyScheduleShiftItemTypeDto.toDomain(): MyScheduleShiftItemType? {
    return when (this) {
        MyScheduleShiftItemTypeDto.TimeOff -> MyScheduleShiftItemType.TimeOff
        MyScheduleShiftItemTypeDto.PlannedShift -> MyScheduleShiftItemType.PlannedShift
        MyScheduleShiftItemTypeDto.NoSchedule -> MyScheduleShiftItemType.NoSchedule
        MyScheduleShiftItemTypeDto.AvailableShift -> MyScheduleShiftItemType.AvailableShift
        MyScheduleShiftItemTypeDto.Unknown -> null
    }
}
