package com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent
import kotlinx.datetime.LocalDateTime

sealed class Timecard : ActionEvent {
    /**
     * Default for an event with no properties; every event shown here overrides it with its own
     * map.
     */
    override val properties: Map<String, Any?> = emptyMap()

    sealed class EditTimeEntrySheet : Timecard() {
        data class SaveButtonTapped(
            private val timeEntryType: String?,
            private val date: LocalDateTime?,
            private val costCenters: String?,
            private val note: String?,
            private val role: String
        ) : EditTimeEntrySheet() {
            /**
             * These keys are the property names reported with the event, so renaming one splits
             * the data already collected. A null date stays null instead of being formatted, so
             * the key is always present even without a value.
             */
            override val properties: Map<String, Any?> = mapOf(
                "TimeEntryType" to timeEntryType,
                "Date" to date?.let { LocalDateTime.Formats.ISO.format(it) },
                "CostCenters" to costCenters,
                "Note" to note,
                "Role" to role
            )
            /**
             * This text is the reported event name, so editing it reports under a new name.
             */
            override val eventName = "Timecard EditTimeEntrySheet => Save button tapped + User action"
        }
    }

    sealed class EditEventSheet : Timecard() {
        data class SaveButtonTapped(
            private val timeEntryType: String?,
            private val date: LocalDateTime?,
            private val hoursCount: Double?,
            private val costCenters: String?,
            private val payLevel: String?,
            private val applyToOvertime: String?,
            private val note: String?,
            private val role: String
        ) : EditEventSheet() {
            override val properties: Map<String, Any?> = mapOf(
                "TimeEntryType" to timeEntryType,
                "Date" to date?.let { LocalDateTime.Formats.ISO.format(it) },
                "HoursCnt" to hoursCount,
                "CostCenters" to costCenters,
                "PayLevel" to payLevel,
                "ApplyToOvertime" to applyToOvertime,
                "Note" to note,
                "Role" to role
            )
            override val eventName = "Timecard EditEventSheet => Save button tapped + User action"
        }
    }

    sealed class EditAdjustmentEditFlatRate : Timecard() {
        data class SaveButtonTapped(
            private val amount: Double,
            private val isNegative: Boolean,
            private val role: String
        ) : EditAdjustmentEditFlatRate() {
            override val properties: Map<String, Any?> = mapOf(
                "Amount" to amount,
                "IsNegative" to isNegative.toString(),
                "Role" to role
            )
            override val eventName = "Timecard EditAdjustment.EditFlatRate => Save button tapped + User action"
        }
    }

    sealed class EditAdjustmentEditPieceRate : Timecard() {
        data class SaveButtonTapped(
            private val pieceRateType: String?,
            private val date: LocalDateTime?,
            private val costCenters: String?,
            private val units: Double?,
            private val note: String?,
            private val role: String
        ) : EditAdjustmentEditPieceRate() {
            override val properties: Map<String, Any?> = mapOf(
                "PieceRateType" to pieceRateType,
                "Date" to date?.let { LocalDateTime.Formats.ISO.format(it) },
                "CostCenters" to costCenters,
                "Units" to units,
                "Note" to note,
                "Role" to role
            )
            override val eventName = "Timecard EditAdjustment.EditPieceRate => Save button tapped + User action"
        }
    }

    sealed class DeleteTimeEntrySheet : Timecard() {
        data class DeleteButtonTapped(
            private val role: String
        ) : DeleteTimeEntrySheet() {
            /**
             * Role is the only property sent, and it can't be null.
             */
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role
            )
            override val eventName = "Timecard DeleteTimeEntrySheet => Delete button tapped + User action"
        }
    }
}
