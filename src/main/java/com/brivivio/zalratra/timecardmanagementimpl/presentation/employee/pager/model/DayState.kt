/*
 * Defines the display states for the days in the employee pager. Every state carries a date and a
 * dot flag. Only the Working variants carry hours, and those hours may be null. NonWorking and
 * Placeholder sit outside Working, so code that reads hours must first narrow to Working.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model

import kotlinx.datetime.LocalDate

sealed interface DayState {
    val date: LocalDate
    val isDotVisible: Boolean

    /**
     * Working groups the six variants that carry hours, so a when on Working must handle all six
     * of them.
     */
    sealed interface Working : DayState {
        val hours: Double?

        data class Plain(
            override val date: LocalDate,
            override val hours: Double?,
            override val isDotVisible: Boolean
        ) : Working
        data class Pending(
            override val date: LocalDate,
            override val hours: Double?,
            override val isDotVisible: Boolean
        ) : Working
        data class Correction(
            override val date: LocalDate,
            override val hours: Double?,
            override val isDotVisible: Boolean
        ) : Working
        data class Approved(
            override val date: LocalDate,
            override val hours: Double?,
            override val isDotVisible: Boolean
        ) : Working
        data class PayType(
            override val date: LocalDate,
            override val hours: Double?,
            override val isDotVisible: Boolean
        ) : Working
        data class Error(
            override val date: LocalDate,
            override val hours: Double?,
            override val isDotVisible: Boolean
        ) : Working
    }
    /**
     * A non-working day has no hours field, so any hours value for that day is dropped.
     */
    data class NonWorking(
        override val date: LocalDate,
        override val isDotVisible: Boolean
    ) : DayState
    /**
     * The dot flag defaults to false, so a placeholder can be built from a date alone.
     */
    data class Placeholder(
        override val date: LocalDate,
        override val isDotVisible: Boolean = false
    ) : DayState
}
