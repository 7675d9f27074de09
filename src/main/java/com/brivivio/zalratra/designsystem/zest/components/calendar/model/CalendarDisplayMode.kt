/*
 * The two layouts a calendar can take: one week or a whole month.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar.model

enum class CalendarDisplayMode {
    Week,
    Month
}
