/*
 * Lists the seven kinds a CalendarItem can have, Unknown among them.
 */
package com.brivivio.zalratra.homeapi.domain

enum class CalendarItemType {
    Shift,
    TimeOff,
    Birthday,
    Anniversary,
    CalendarItem,
    CalendarItemUncategorized,
    Unknown,
}
