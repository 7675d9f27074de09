/*
 * Names the two relative days, Today and Tomorrow, for calendar selection.
 */
package com.brivivio.zalratra.homeimpl.presentation.models

enum class CalendarSelectedDay {
    Today,
    Tomorrow
}
