package com.brivivio.zalratra.designsystem.zest.components.calendar

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

/**
 * A controller that tracks the source of the last page or date change in the calendar.
 *
 * It indicates whether the change originated from direct `User` interaction or from a
 * `Programmatic` update.
 */
internal class CalendarPageChangeController {
    /**
     * Starts as Programmatic, so positioning before any interaction is not taken as a user change.
     * Backed by Compose state, so readers recompose when it changes.
     */
    var lastSource: PageChangeSource by mutableStateOf(PageChangeSource.Programmatic)
        private set

    fun markUser() {
        lastSource = PageChangeSource.User
    }

    fun markProgrammatic() {
        lastSource = PageChangeSource.Programmatic
    }

    fun isLastActionUserSource(): Boolean {
        return lastSource == PageChangeSource.User
    }
}
