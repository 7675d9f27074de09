package com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent

// Analytics events for the calendar load error, correction details and approval error banner screens.
// Each event carries its role and event name, and exposes its properties map.
sealed class Timecard : ActionEvent {
    /**
     * Data classes still use private constructor values in equals, hashCode and toString, so two
     * events with the same role compare equal.
     */
    sealed class CalendarTimeCardLoadError : Timecard() {
        /**
         * ScreenPresentation is declared under three sealed parents, so refer to it qualified, for
         * example Timecard.CorrectionDetails.ScreenPresentation.
         */
        data class ScreenPresentation(private val role: String) : CalendarTimeCardLoadError() {
            override val eventName: String = "Timecard Calendar.TimeCardLoadError => Screen presentation"
            /**
             * The map is built once at construction, and mapOf keeps insertion order, so keys
             * appear as listed.
             */
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role,
            )
        }

        data class RetryButtonTapped(private val role: String) : CalendarTimeCardLoadError() {
            override val eventName: String = "Timecard Calendar.TimeCardLoadError => Retry button tapped + User action"
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role,
            )
        }
    }

    sealed class CorrectionDetails : Timecard() {
        data class ScreenPresentation(private val role: String) : CorrectionDetails() {
            override val eventName: String = "Timecard CorrectionDetails => Screen presentation"
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role,
            )
        }

        data class BackArrowIconTapped(private val role: String) : CorrectionDetails() {
            override val eventName: String = "Timecard CorrectionDetails => Back arrow icon tapped + User action"
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role,
            )
        }

        data class NoteBoxTapped(private val role: String) : CorrectionDetails() {
            override val eventName: String = "Timecard CorrectionDetails => Note box tapped + User action"
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role,
            )
        }

        /**
         * DenyButtonTapped uses the same four keys in the same order, so change both together.
         */
        data class ApproveButtonTapped(
            private val correctionType: String,
            private val timeType: String,
            private val changedFields: List<String>?,
            private val role: String,
        ) : CorrectionDetails() {
            override val eventName: String = "Timecard CorrectionDetails => Approve button tapped + User action"
            /**
             * The "ChangedFields" key is always present. A null changedFields is stored as a null
             * value, and an empty list stays an empty list.
             */
            override val properties: Map<String, Any?> = mapOf(
                "CorrectionType" to correctionType,
                "TimeType" to timeType,
                "ChangedFields" to changedFields,
                "Role" to role,
            )
        }

        data class DenyButtonTapped(
            private val correctionType: String,
            private val timeType: String,
            private val changedFields: List<String>?,
            private val role: String,
        ) : CorrectionDetails() {
            override val eventName: String = "Timecard CorrectionDetails => Deny button tapped + User action"
            override val properties: Map<String, Any?> = mapOf(
                "CorrectionType" to correctionType,
                "TimeType" to timeType,
                "ChangedFields" to changedFields,
                "Role" to role,
            )
        }
    }

    sealed class CorrectionDetailsApprovalErrorBanner : Timecard() {
        data class ScreenPresentation(private val role: String) : CorrectionDetailsApprovalErrorBanner() {
            override val eventName: String = "Timecard CorrectionDetails.ApprovalErrorBanner => Screen presentation"
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role,
            )
        }
    }
}
