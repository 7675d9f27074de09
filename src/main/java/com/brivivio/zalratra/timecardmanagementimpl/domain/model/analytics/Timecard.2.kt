package com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent
import kotlinx.datetime.LocalDateTime

// Analytics events for the timecard add-adjustment, add-piece-rate, error-banner and add-event sheets.
sealed class Timecard : ActionEvent {

    sealed class AddAdjustmentSheet : Timecard() {

        /**
         * Constructor values are private and only reach analytics through properties. Because this
         * is a data class, two events with equal values compare equal.
         */
        data class ScreenPresentation(
            private val role: String,
        ) : AddAdjustmentSheet() {
            override val properties = mapOf<String, Any?>("Role" to role)
            /**
             * The event name and property keys are recorded as written. Changing any of these
             * strings produces a different event or key.
             */
            override val eventName = "Timecard AddAdjustmentSheet => Screen presentation"
        }

        data class NextButtonTapped(
            private val selectedOption: String,
            private val role: String,
        ) : AddAdjustmentSheet() {
            override val properties = mapOf<String, Any?>(
                "SelectedOption" to selectedOption,
                "Role" to role,
            )
            override val eventName = "Timecard AddAdjustmentSheet => Next button tapped + User action"
        }
    }

    sealed class AddEventSheet : Timecard() {

        data class ScreenPresentation(
            private val role: String,
        ) : AddEventSheet() {
            override val properties = mapOf<String, Any?>("Role" to role)
            override val eventName = "Timecard AddEventSheet => Screen presentation"
        }

        data class SaveButtonTapped(
            private val timeEntryType: String?,
            private val date: LocalDateTime?,
            private val hoursCount: Double?,
            private val costCenters: String?,
            private val payLevel: String?,
            private val applyToOvertime: String?,
            private val note: String?,
            private val role: String,
        ) : AddEventSheet() {
            /**
             * Every key is always present, even when its value is null, so this event always
             * carries the same set of keys.
             */
            override val properties = mapOf<String, Any?>(
                "TimeEntryType" to timeEntryType,
                "Date" to date?.let { LocalDateTime.Formats.ISO.format(it) },
                "HoursCnt" to hoursCount,
                "CostCenters" to costCenters,
                "PayLevel" to payLevel,
                "ApplyToOvertime" to applyToOvertime,
                "Note" to note,
                "Role" to role,
            )
            override val eventName = "Timecard AddEventSheet => Save button tapped + User action"
        }
    }

    sealed class AddAdjustmentAddPieceRate : Timecard() {

        data class ScreenPresentation(
            private val role: String,
        ) : AddAdjustmentAddPieceRate() {
            override val properties = mapOf<String, Any?>("Role" to role)
            override val eventName = "Timecard AddAdjustment.AddPieceRate => Screen presentation"
        }

        data class SaveButtonTapped(
            private val pieceRateType: String?,
            private val date: LocalDateTime?,
            private val costCenters: String?,
            private val units: Double?,
            private val note: String?,
            private val role: String,
        ) : AddAdjustmentAddPieceRate() {
            override val properties = mapOf<String, Any?>(
                "PieceRateType" to pieceRateType,
                "Date" to date?.let { LocalDateTime.Formats.ISO.format(it) },
                "CostCenters" to costCenters,
                "Units" to units,
                "Note" to note,
                "Role" to role,
            )
            override val eventName = "Timecard AddAdjustment.AddPieceRate => Save button tapped + User action"
        }
    }

    sealed class AddAdjustmentAddPieceRateErrorBanner : Timecard() {

        data class ScreenPresentation(
            private val reason: String,
            private val role: String,
        ) : AddAdjustmentAddPieceRateErrorBanner() {
            /**
             * The reason is passed through unchanged; nothing here checks or trims it.
             */
            override val properties = mapOf<String, Any?>(
                "Reason" to reason,
                "Role" to role,
            )
            override val eventName = "Timecard AddAdjustment.AddPieceRate.ErrorBanner => Screen presentation"
        }
    }

}
