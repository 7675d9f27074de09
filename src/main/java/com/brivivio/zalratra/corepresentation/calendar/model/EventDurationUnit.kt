/*
 * Lists the units an EventDuration value can be measured in, smallest to largest.
 */
package com.brivivio.zalratra.corepresentation.calendar.model

enum class EventDurationUnit {
    Seconds,
    Minutes,
    Hours,
    Days
}
