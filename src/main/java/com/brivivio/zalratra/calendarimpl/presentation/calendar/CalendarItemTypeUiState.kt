/*
 * Lists the kinds of calendar item that the presentation layer tells apart, with Unknown as a
 * catch-all constant.
 */
package com.brivivio.zalratra.calendarimpl.presentation.calendar

import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
enum class CalendarItemTypeUiState {
    Anniversary,
    Birthday,
    Event,
    Shift,
    TimeOff,
    Unknown
}
