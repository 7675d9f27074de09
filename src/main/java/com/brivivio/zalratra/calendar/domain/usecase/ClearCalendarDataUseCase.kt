/*
 * A single-method contract to discard calendar data, which a lambda can implement.
 */
package com.brivivio.zalratra.calendar.domain.usecase

fun interface ClearCalendarDataUseCase {
    fun clearCalendarData()
}
