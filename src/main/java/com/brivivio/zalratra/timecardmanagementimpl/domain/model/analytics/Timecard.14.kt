package com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent

// This file holds part of the Timecard class: the nested event types for the single-day
// view's note menu, record cell, record options, total hours and temporary lock banner.
// Members used here but declared in other parts of the class:
//   abstract val properties: Map<String, Any>
internal sealed class Timecard : ActionEvent {
    /**
     * Sealed, so every note menu event is one of the four classes below, and a when over them
     * needs no else branch.
     */
    sealed class SingleDayViewNoteMenu : Timecard() {
        /**
         * Equality and hashCode include role even though it is private, so two events with
         * different roles are not equal.
         */
        data class ScreenPresentation(private val role: String) : SingleDayViewNoteMenu() {
            /**
             * Names follow the shape "Timecard SingleDayView.<Element> => <what happened>"; every
             * nested class here uses it.
             */
            override val eventName: String = "Timecard SingleDayView.NoteMenu => Screen presentation"

            /**
             * Built once when the event is created. Since role is private, this map is the only
             * way its value leaves the object.
             */
            override val properties: Map<String, Any> = mapOf(
                "Role" to role,
            )
        }
        data class EditNoteTapped(private val role: String) : SingleDayViewNoteMenu() {
            /**
             * Tap events end their name with " + User action"; screen presentation events, like
             * the one above, do not.
             */
            override val eventName: String = "Timecard SingleDayView.NoteMenu => Edit Note tapped + User action"

            override val properties: Map<String, Any> = mapOf(
                "Role" to role,
            )
        }
        data class DeleteNoteTapped(private val role: String) : SingleDayViewNoteMenu() {
            override val eventName: String = "Timecard SingleDayView.NoteMenu => Delete Note tapped + User action"

            override val properties: Map<String, Any> = mapOf(
                "Role" to role,
            )
        }

        data class CancelTapped(private val role: String) : SingleDayViewNoteMenu() {
            override val eventName: String = "Timecard SingleDayView.NoteMenu => Cancel tapped + User action"

            override val properties: Map<String, Any> = mapOf(
                "Role" to role,
            )
        }
    }

    sealed class SingleDayViewRecordCell : Timecard() {
        data class EntryEllipsesIconTapped(
            private val category: String,
            private val recordType: String,
            private val role: String,
        ) : SingleDayViewRecordCell() {
            /**
             * Only this event sends more than Role: its three constructor values go out under the
             * keys Category, RecordType and Role.
             */
            override val eventName: String = "Timecard SingleDayView.RecordCell => Entry ellipses icon tapped + User action"

            override val properties: Map<String, Any> = mapOf(
                "Category" to category,
                "RecordType" to recordType,
                "Role" to role,
            )
        }
    }

    sealed class SingleDayViewRecordOptions : Timecard() {
        data class ScreenPresentation(private val role: String) : SingleDayViewRecordOptions() {
            override val eventName: String = "Timecard SingleDayView.RecordOptions => Screen presentation"

            override val properties: Map<String, Any> = mapOf(
                "Role" to role,
            )
        }
    }

    sealed class SingleDayViewSingleDayTotalHours : Timecard() {
        data class ScreenPresentation(private val role: String) : SingleDayViewSingleDayTotalHours() {
            override val eventName: String = "Timecard SingleDayView.SingleDayTotalHours => Screen presentation"

            override val properties: Map<String, Any> = mapOf(
                "Role" to role,
            )
        }

        data class CloseTapped(private val role: String) : SingleDayViewSingleDayTotalHours() {
            override val eventName: String = "Timecard SingleDayView.SingleDayTotalHours => Close tapped + User action"

            override val properties: Map<String, Any> = mapOf(
                "Role" to role,
            )
        }
    }

    sealed class SingleDayViewTemporaryLockBanner: Timecard() {
        data class ScreenPresentation(private val role: String) : SingleDayViewTemporaryLockBanner() {
            override val eventName: String = "Timecard SingleDayView.TemporaryLockBanner => Screen presentation"

            override val properties: Map<String, Any> = mapOf(
                "Role" to role,
            )
        }
    }
}
