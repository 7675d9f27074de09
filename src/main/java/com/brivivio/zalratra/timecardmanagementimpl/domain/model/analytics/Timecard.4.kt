package com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent

/**
 * Sealed, so a `when` over these events can be exhaustive without an else branch.
 */
sealed class Timecard : ActionEvent {

    /**
     * Events that carry no data inherit this empty map. Every subclass shown here overrides it.
     */
    override val properties: Map<String, Any> = emptyMap()

    sealed class Calendar : Timecard() {

        // The constructor values are private but still take part in the generated equals, hashCode
        // and toString.
        data class ScreenPresentation(
            private val errorsCount: Int,
            private val correctionsCount: Int,
            private val status: String,
            private val role: String,
        ) : Timecard.Calendar() {

            /**
             * The map is built once when the event is created, so each instance always reports the
             * values it was constructed with. Keys are plain strings, and renaming one changes
             * what gets reported.
             */
            override val properties: Map<String, Any> = mapOf(
                "ErrorsCnt" to errorsCount,
                "CorrectionsCnt" to correctionsCount,
                "Status" to status,
                "Role" to role,
            )

            /**
             * The event name is a literal string. Editing it changes the name this event is
             * reported under.
             */
            override val eventName: String = "Timecard Calendar => Screen presentation"
        }

        data class ApproveTimeCardTapped(private val role: String) : Timecard.Calendar() {

            override val properties: Map<String, Any> = mapOf(
                "Role" to role,
            )

            override val eventName: String = "Timecard Calendar => Approve Time Card tapped + User action"
        }

        data class UnapproveTimeCardTapped(private val role: String) : Timecard.Calendar() {

            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard Calendar => Unapprove Time Card tapped + User action"
        }

        data class SubmitForApprovalButtonTapped(private val role: String) : Calendar() {

            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard Calendar => Submit for Approval button tapped + User action"
        }

        data class CancelApprovalButtonTapped(private val role: String) : Calendar() {

            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard Calendar => Cancel Approval button tapped + User action"
        }

        data class PayPeriodChipTapped(private val role: String) : Calendar() {

            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard Calendar => Pay Period Chip tapped + User action"
        }

        data class PlusIconTapped(private val role: String) : Calendar() {

            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard Calendar => Plus icon tapped + User action"
        }
    }

    sealed class CalendarEmployeeTotalHours : Timecard() {

        data class ScreenPresentation(private val role: String) : Timecard.CalendarEmployeeTotalHours() {

            override val properties: Map<String, Any> = mapOf("Role" to role)

            override val eventName: String = "Timecard Calendar.EmployeeTotalHours => Screen presentation"
        }

        data class CancelTapped(private val role: String) : Timecard.CalendarEmployeeTotalHours() {

            override val properties: Map<String, Any> = mapOf("Role" to role)

            override val eventName: String = "Timecard Calendar.EmployeeTotalHours => Cancel tapped + User action"
        }
    }

    /**
     * Holds a single event, which reports only the role.
     */
    sealed class CalendarTemporaryLockBanner : Timecard() {

        data class ScreenPresentation(private val role: String) : Timecard.CalendarTemporaryLockBanner() {

            override val properties: Map<String, Any> = mapOf("Role" to role)

            override val eventName: String = "Timecard Calendar.TemporaryLockBanner => Screen presentation"
        }
    }
}
