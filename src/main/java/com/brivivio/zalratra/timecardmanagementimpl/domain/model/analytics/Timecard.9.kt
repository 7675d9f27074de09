package com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent

/**
 * Analytics events of the timecard feature. [LandingEmployeeTimeCards] holds the landing
 * screen's employee timecard events, each with its own properties and event name.
 */
sealed class Timecard : ActionEvent {
    /**
     * Default for events without properties; every subclass here overrides it with its own map,
     * built once at construction from the constructor values.
     */
    override val properties: Map<String, Any?> = emptyMap()

    /**
     * Sealed, so an exhaustive `when` over these events stops compiling when a subclass is added,
     * until the new case is handled.
     */
    sealed class LandingEmployeeTimeCards : Timecard() {
        data class ScreenPresentation(
            private val screenState: String,
            private val payPeriodsCount: Int?,
            private val role: String
        ) : LandingEmployeeTimeCards() {
            /**
             * payPeriodsCount may be null, so "PayPeriodsCnt" can carry a null value. Keys are
             * fixed strings, so renaming a parameter leaves them unchanged.
             */
            override val properties: Map<String, Any?> = mapOf(
                "ScreenState" to screenState,
                "PayPeriodsCnt" to payPeriodsCount,
                "Role" to role
            )
            /**
             * Each event name is a fixed literal. Tap and refresh events end with "+ User action",
             * while this presentation event has no suffix.
             */
            override val eventName = "Timecard Landing.EmployeeTimeCards => Screen presentation"
        }
        data class PayPeriodsInfoTapped(
            private val role: String
        ) : LandingEmployeeTimeCards() {
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role
            )
            override val eventName = "Timecard Landing.EmployeeTimeCards => Pay Periods Info tapped + User action"
        }
        data class PayPeriodsViewAllTimeCardsTapped(
            private val payPeriodType: String,
            private val daysLeftCount: Int,
            private val timecardsCount: Int,
            private val hoursCount: Double,
            private val status: String,
            private val role: String
        ) : LandingEmployeeTimeCards() {
            /**
             * hoursCount is a Double, so fractional hours such as 7.5 are kept, not rounded.
             */
            override val properties: Map<String, Any?> = mapOf(
                "PayPeriodType" to payPeriodType,
                "DaysLeftCnt" to daysLeftCount,
                "TimecardsCnt" to timecardsCount,
                "HoursCnt" to hoursCount,
                "Status" to status,
                "Role" to role
            )
            override val eventName = "Timecard Landing.EmployeeTimeCards => Pay Periods View All Time Cards tapped + User action"
        }
        data class FilterTapped(
            private val role: String
        ) : LandingEmployeeTimeCards() {
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role
            )
            override val eventName = "Timecard Landing.EmployeeTimeCards => Filter tapped + User action"
        }
        data class SearchBarTapped(
            private val role: String
        ) : LandingEmployeeTimeCards() {
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role
            )
            override val eventName = "Timecard Landing.EmployeeTimeCards => Search bar tapped + User action"
        }
        data class PullToRefreshPerformed(
            private val role: String
        ) : LandingEmployeeTimeCards() {
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role
            )
            override val eventName = "Timecard Landing.EmployeeTimeCards => Pull to refresh performed + User action"
        }
        data class ErrorsTileTapped(
            private val errorTimecardsCount: Int,
            private val errorsCount: Int,
            private val role: String
        ) : LandingEmployeeTimeCards() {
            override val properties: Map<String, Any?> = mapOf(
                "ErrorTimecardsCnt" to errorTimecardsCount,
                "ErrorsCnt" to errorsCount,
                "Role" to role
            )
            override val eventName = "Timecard Landing.EmployeeTimeCards => Errors tile tapped + User action"
        }
        data class CorrectionsTileTapped(
            private val correctionsCount: Int,
            private val correctionPendingTimecardsCount: Int,
            private val role: String
        ) : LandingEmployeeTimeCards() {
            override val properties: Map<String, Any?> = mapOf(
                "CorrectionsCnt" to correctionsCount,
                "CorrectionPendingTimecardsCnt" to correctionPendingTimecardsCount,
                "Role" to role
            )
            override val eventName = "Timecard Landing.EmployeeTimeCards => Corrections tile tapped + User action"
        }
    }
}
