package com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent

// Analytics event types for the single day view's error banners, comment cell and correction cell.
sealed class Timecard : ActionEvent {
    /**
     * Each banner has its own sealed parent, so an exhaustive when over Timecard must name every
     * event type, and adding a subclass stops such a when compiling until it is handled.
     */
    sealed class SingleDayViewApproveDateErrorBanner : Timecard() {
        /**
         * role is private but still a constructor property, so it counts in equals, hashCode and
         * toString, and two presentations with the same role compare equal.
         */
        data class ScreenPresentation(private val role: String) : SingleDayViewApproveDateErrorBanner() {
            override val eventName = "Timecard SingleDayView.ApproveDateErrorBanner => Screen presentation"
            /**
             * The map is built once at construction and passes role through unchecked, so an empty
             * role goes out as an empty value.
             */
            override val properties = mapOf("Role" to role)
        }
    }

    sealed class SingleDayViewCantApproveCorrectionErrorBanner : Timecard() {
        data class ScreenPresentation(private val role: String) : SingleDayViewCantApproveCorrectionErrorBanner() {
            override val eventName = "Timecard SingleDayView.CantApproveCorrectionErrorBanner => Screen presentation"
            override val properties = mapOf("Role" to role)
        }
    }

    sealed class SingleDayViewCantDeleteEntryErrorBanner : Timecard() {
        data class ScreenPresentation(private val role: String) : SingleDayViewCantDeleteEntryErrorBanner() {
            override val eventName = "Timecard SingleDayView.CantDeleteEntryErrorBanner => Screen presentation"
            override val properties = mapOf("Role" to role)
        }
    }

    sealed class SingleDayViewCantDenyCorrectionErrorBanner : Timecard() {
        data class ScreenPresentation(private val role: String) : SingleDayViewCantDenyCorrectionErrorBanner() {
            override val eventName = "Timecard SingleDayView.CantDenyCorrectionErrorBanner => Screen presentation"
            override val properties = mapOf("Role" to role)
        }
    }

    sealed class SingleDayViewCommentCell : Timecard() {
        data class EllipsesIconTapped(
            private val timeEntryType: String,
            private val recordType: String,
            private val role: String
        ) : SingleDayViewCommentCell() {
            override val eventName = "Timecard SingleDayView.CommentCell => Ellipses icon tapped + User action"
            /**
             * mapOf keeps insertion order, so the keys read back as TimeEntryType, RecordType,
             * Role.
             */
            override val properties = mapOf(
                "TimeEntryType" to timeEntryType,
                "RecordType" to recordType,
                "Role" to role,
            )
        }
    }

    sealed class SingleDayViewCorrectionCell : Timecard() {
        data class CancelCorrectionTapped(private val role: String) : SingleDayViewCorrectionCell() {
            override val eventName = "Timecard SingleDayView.CorrectionCell => Cancel Correction tapped + User action"
            override val properties = mapOf("Role" to role)
        }

        data class CorrectionApproveTapped(private val role: String) : SingleDayViewCorrectionCell() {
            override val eventName = "Timecard SingleDayView.CorrectionCell => Correction Approve tapped + User action"
            override val properties = mapOf("Role" to role)
        }

        data class CorrectionDenyTapped(private val role: String) : SingleDayViewCorrectionCell() {
            override val eventName = "Timecard SingleDayView.CorrectionCell => Correction Deny tapped + User action"
            override val properties = mapOf("Role" to role)
        }

        data class DisclosureIconTapped(
            private val timeEntryType: String,
            private val role: String,
        ) : SingleDayViewCorrectionCell() {
            override val eventName = "Timecard SingleDayView.CorrectionCell => Disclosure icon tapped + User action"
            /**
             * Unlike the comment cell event, this one has no RecordType key.
             */
            override val properties = mapOf(
                "TimeEntryType" to timeEntryType,
                "Role" to role,
            )
        }
    }

}
