/*
 * Lists four kinds of schedule entry, usable wherever a CalendarBaseItemType is expected.
 */
package com.brivivio.zalratra.schedulingimpl.domain.model.myschedule

import com.brivivio.zalratra.calendar.domain.model.CalendarBaseItemType

enum class MyScheduleShiftItemType : CalendarBaseItemType {
    TimeOff,
    PlannedShift,
    AvailableShift,
    NoSchedule
}
