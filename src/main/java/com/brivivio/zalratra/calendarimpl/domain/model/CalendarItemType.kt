/*
 * Lists the item kinds, including Unknown, as values of the shared base item type.
 */
package com.brivivio.zalratra.calendarimpl.domain.model

import com.brivivio.zalratra.calendar.domain.model.CalendarBaseItemType

enum class CalendarItemType : CalendarBaseItemType {
    Anniversary,
    Birthday,
    Shift,
    TimeOff,
    Event,
    Unknown
}
