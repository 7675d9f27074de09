package com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent

/**
 * Each leaf's eventName is the screen path, then "=>", then the action. Being sealed, this class
 * can only be subclassed directly within this package and module.
 */
sealed class Timecard : ActionEvent {
    /**
     * This is the default for events with no attributes. Every leaf here overrides it with at
     * least a "Role" entry.
     */
    open override val properties: Map<String, Any> = emptyMap()

    sealed class SingleDayView : Timecard() {
        data class ApproveDateTapped(
            private val role: String
        ) : SingleDayView() {
            /**
             * The map is built once at construction from role, so it cannot change after the event
             * is created.
             */
            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard SingleDayView => Approve date tapped + User action"
        }

        data class UnapproveDateTapped(
            private val role: String
        ) : SingleDayView() {
            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard SingleDayView => Unapprove date tapped + User action"
        }

        data class PlusIconTapped(
            private val role: String
        ) : SingleDayView() {
            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard SingleDayView => Plus icon tapped + User action"
        }

        data class InfoTapped(
            private val role: String
        ) : SingleDayView() {
            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard SingleDayView => Info tapped + User action"
        }

        // As a data class, two presentations with the same counts and role compare equal.
        data class ScreenPresentation(
            private val errorsCount: Int,
            private val correctionsCount: Int,
            private val timeEntriesCount: Int,
            private val adjustmentsCount: Int,
            private val eventsCount: Int,
            private val supervisorNotesCount: Int,
            private val employeeNotesCount: Int,
            private val role: String
        ) : SingleDayView() {
            /**
             * Keys use the short "Cnt" suffix. Counts are sent as given, so a zero is still
             * reported rather than its key being left out.
             */
            override val properties: Map<String, Any> = mapOf(
                "ErrorsCnt" to errorsCount,
                "CorrectionsCnt" to correctionsCount,
                "TimeEntriesCnt" to timeEntriesCount,
                "AdjustmentsCnt" to adjustmentsCount,
                "EventsCnt" to eventsCount,
                "SupervisorNotesCnt" to supervisorNotesCount,
                "EmployeeNotesCnt" to employeeNotesCount,
                "Role" to role
            )

            override val eventName: String = "Timecard SingleDayView => Screen presentation"
        }
    }

    sealed class SingleDayViewAddNote : Timecard() {
        data class CancelTapped(
            private val role: String
        ) : SingleDayViewAddNote() {
            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard SingleDayView.AddNote => Cancel tapped + User action"
        }

        data class SubmitTapped(
            private val role: String
        ) : SingleDayViewAddNote() {
            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard SingleDayView.AddNote => Submit tapped + User action"
        }
    }

    sealed class SingleDayViewApproveCorrection : Timecard() {
        /**
         * This shares its simple name with SingleDayViewAddNote.CancelTapped. Qualify it through
         * its parent to pick the right event.
         */
        data class CancelTapped(
            private val role: String
        ) : SingleDayViewApproveCorrection() {
            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard SingleDayView.ApproveCorrection => Cancel tapped + User action"
        }

        data class SubmitTapped(
            private val role: String
        ) : SingleDayViewApproveCorrection() {
            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard SingleDayView.ApproveCorrection => Submit tapped + User action"
        }
    }
}
