package com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent
import kotlinx.datetime.LocalDateTime

/**
 * Sealed, so every timecard event is one of the nested classes here. Each class sets a fixed
 * eventName and its own property keys.
 */
sealed class Timecard : ActionEvent {
    /**
     * add event sheet -> error banner
     */
    sealed class AddEventSheetErrorBanner : Timecard() {

        /**
         * Screen presentation
         *
         * Fired when error banner is displayed in the Add event sheet
         */
        data class ScreenPresentation(
            private val reason: String,
            private val role: String
        ) : AddEventSheetErrorBanner() {
            /**
             * Constructor values are private, so they are reported only through this map.
             */
            override val properties: Map<String, Any?> = mapOf(
                "Reason" to reason,
                "Role" to role
            )

            override val eventName: String =
                "Timecard AddEventSheet.ErrorBanner => Screen presentation"

        }

    }

    /**
     * sheet
     */
    sealed class AddTimeEntrySheet : Timecard() {

        /**
         * Screen presentation
         *
         * Fired when the Add time entry sheet is displayed
         */
        data class ScreenPresentation(
            private val role: String
        ) : AddTimeEntrySheet() {
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard AddTimeEntrySheet => Screen presentation"

        }

        /**
         * Save button tapped
         *
         * Fired when the 'Save' button of the Add time entry sheet is tapped
         */
        data class SaveButtonTapped(
            private val timeEntryType: String?,
            private val date: LocalDateTime?,
            private val costCenters: String?,
            private val note: String?,
            private val role: String
        ) : AddTimeEntrySheet() {
            /**
             * Built once at construction. Null fields stay null in the map rather than being
             * dropped, so every key is always present. The date is sent as an ISO-formatted
             * string, not as a LocalDateTime.
             */
            override val properties: Map<String, Any?> = mapOf(
                "TimeEntryType" to timeEntryType,
                "Date" to date?.let { it.format(LocalDateTime.Formats.ISO) },
                "CostCenters" to costCenters,
                "Note" to note,
                "Role" to role
            )

            /**
             * Unlike the screen presentation names, this name ends with the "+ User action"
             * suffix.
             */
            override val eventName: String =
                "Timecard AddTimeEntrySheet => Save button tapped + User action"

        }

    }

    /**
     * sheet -> error banner
     */
    sealed class AddTimeEntrySheetErrorBanner : Timecard() {

        /**
         * Screen presentation
         *
         * Fired when error banner is displayed in the Add time entry sheet
         */
        data class ScreenPresentation(
            private val reason: String,
            private val role: String
        ) : AddTimeEntrySheetErrorBanner() {
            /**
             * Same keys as the add event sheet banner. Only eventName tells the two banners apart.
             */
            override val properties: Map<String, Any?> = mapOf(
                "Reason" to reason,
                "Role" to role
            )

            override val eventName: String =
                "Timecard AddTimeEntrySheet.ErrorBanner => Screen presentation"

        }

    }

    /**
     * full screen error
     */
    sealed class AddTimeEntryFullScreenError : Timecard() {

        /**
         * Screen presentation
         *
         * Fired when the full screen error is displayed
         */
        data class ScreenPresentation(
            private val role: String
        ) : AddTimeEntryFullScreenError() {
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role
            )

            override val eventName: String =
                "Timecard AddTimeEntryFullScreenError => Screen presentation"

        }

    }
}
