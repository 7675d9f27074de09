/*
 * Models the confirmation dialogs of the single-day timecard screen as a sealed set of variants,
 * each with a fixed title, description and ordered button list. Most variants carry the id of the
 * entry the dialog is about, the missed-punch variant carries the punch's details instead, and one
 * variant is a singleton with no payload. Text comes from string resources wrapped in UiText.
 * Buttons are built once, when each instance is created.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import java.time.ZonedDateTime

/**
 * Because the class is sealed, a `when` over it must handle each variant here or have an else
 * branch.
 */
sealed class AlertDialogType {
    /**
     * Several subclasses narrow title and description to UiText.StringResource; code holding a
     * specific variant gets that narrower type, while code holding the base type sees only UiText.
     */
    abstract val title: UiText
    abstract val description: UiText
    /**
     * Buttons follow list order, and most variants end with Cancel;
     * CancelTimeEntryCorrectionConfirmation uses YesCancel and GoBack instead.
     */
    abstract val buttons: List<AlertDialogButton>

    /**
     * Shares its text and buttons with DiscardChangesCorrectionNoteConfirmation, but the two types
     * are never equal, so a `when` can still tell them apart for the same entryId.
     */
    data class DiscardChangesNoteConfirmation(
        val entryId: String,
    ) : AlertDialogType() {
        override val title: UiText.StringResource = UiText.StringResource(R.string.tcm_alert_dialog_discard_title)
        override val description: UiText.StringResource = UiText.StringResource(R.string.tcm_alert_dialog_discard_text)

        override val buttons: List<AlertDialogButton> =
            listOf(
                AlertDialogButton.Discard,
                AlertDialogButton.Cancel,
            )
    }

    data class DiscardChangesCorrectionNoteConfirmation(
        val entryId: String,
    ) : AlertDialogType() {
        override val title: UiText.StringResource = UiText.StringResource(R.string.tcm_alert_dialog_discard_title)
        override val description: UiText.StringResource = UiText.StringResource(R.string.tcm_alert_dialog_discard_text)

        override val buttons: List<AlertDialogButton> =
            listOf(
                AlertDialogButton.Discard,
                AlertDialogButton.Cancel,
            )
    }

    /**
     * Equality uses only entryId, because title, description and buttons are declared in the class
     * body rather than the constructor.
     */
    data class EmployeeNoteDeletionConfirmation(
        val entryId: String,
    ) : AlertDialogType() {
        override val title: UiText.StringResource = UiText.StringResource(R.string.tcm_single_day_view_alert_delete_note_title)
        override val description: UiText.StringResource = UiText.StringResource(R.string.tcm_single_day_view_alert_delete_note_description)

        override val buttons: List<AlertDialogButton> =
            listOf(
                AlertDialogButton.Delete,
                AlertDialogButton.Cancel,
            )
    }

    /**
     * Same text and buttons as the employee variant; only the type shows whose note is being
     * deleted.
     */
    data class SupervisorNoteDeletionConfirmation(
        val entryId: String,
    ) : AlertDialogType() {
        override val title: UiText.StringResource = UiText.StringResource(R.string.tcm_single_day_view_alert_delete_note_title)
        override val description: UiText.StringResource = UiText.StringResource(R.string.tcm_single_day_view_alert_delete_note_description)

        override val buttons: List<AlertDialogButton> =
            listOf(
                AlertDialogButton.Delete,
                AlertDialogButton.Cancel,
            )
    }

    /**
     * Title and description are constructor parameters with defaults, so callers may replace them,
     * and they count in equals, hashCode and copy, unlike in most other variants.
     */
    data class TimeEntryDeleteConfirmation(
        val entryId: String,
        val showDelete: Boolean,
        val showRequestCorrectionToDelete: Boolean,
        override val title: UiText =
            UiText.StringResource(R.string.tcm_single_day_view_alert_delete_time_entry_title),
        override val description: UiText =
            UiText.StringResource(R.string.tcm_single_day_view_alert_delete_time_entry_description),
    ) : AlertDialogType() {
        /**
         * Derived from the two flags at construction: both true gives [Delete,
         * RequestCorrectionToDelete, Cancel], only the second gives [RequestCorrectionToDelete,
         * Cancel], and both false leaves just [Cancel].
         */
        override val buttons: List<AlertDialogButton> =
            buildList {
                if (showDelete) add(AlertDialogButton.Delete)
                if (showRequestCorrectionToDelete) add(AlertDialogButton.RequestCorrectionToDelete)
                add(AlertDialogButton.Cancel)
            }
    }

    /**
     * Like TimeEntryDeleteConfirmation, its text can be replaced through the constructor, but its
     * buttons are fixed to Delete and Cancel.
     */
    data class PayTypeEntryDeleteConfirmation(
        val entryId: String,
        override val title: UiText =
            UiText.StringResource(R.string.tcm_single_day_view_alert_delete_pay_type_title),
        override val description: UiText =
            UiText.StringResource(R.string.tcm_single_day_view_alert_delete_pay_type_description),
    ) : AlertDialogType() {
        override val buttons: List<AlertDialogButton> =
            listOf(
                AlertDialogButton.Delete,
                AlertDialogButton.Cancel,
            )
    }

    data class AdjustmentEntryDeleteConfirmation(
        val entryId: String,
    ) : AlertDialogType() {
        override val title: UiText =
            UiText.StringResource(R.string.tcm_single_day_view_alert_delete_adjustment_entry_title)
        override val description: UiText =
            UiText.StringResource(R.string.tcm_single_day_view_alert_delete_adjustment_entry_description)

        override val buttons: List<AlertDialogButton> =
            listOf(
                AlertDialogButton.Delete,
                AlertDialogButton.Cancel,
            )
    }

    /**
     * The two buttons are YesCancel, which confirms cancelling the correction, and GoBack, which
     * keeps it.
     */
    data class CancelTimeEntryCorrectionConfirmation(
        val entryId: String,
    ) : AlertDialogType() {
        override val title: UiText = UiText.StringResource(R.string.tcm_single_day_view_alert_cancel_correction_title)
        override val description: UiText = UiText.StringResource(R.string.tcm_single_day_view_alert_cancel_correction_description)

        override val buttons: List<AlertDialogButton> =
            buildList {
                add(AlertDialogButton.YesCancel)
                add(AlertDialogButton.GoBack)
            }
    }

    /**
     * The three TimeCardLocked note and entry variants below share the same text and Yes/Cancel
     * buttons and differ only by type.
     */
    data class TimeCardLockedCommonNoteChangesConfirmation(
        val entryId: String,
    ) : AlertDialogType() {
        override val title: UiText.StringResource = UiText.StringResource(R.string.tcm_single_day_view_alert_time_card_locked_changes_title)
        override val description: UiText.StringResource = UiText.StringResource(R.string.tcm_single_day_view_alert_time_card_locked_changes_description)

        override val buttons: List<AlertDialogButton> =
            listOf(
                AlertDialogButton.Yes,
                AlertDialogButton.Cancel,
            )
    }

    data class TimeCardLockedSupervisorNoteChangesConfirmation(
        val entryId: String,
    ) : AlertDialogType() {
        override val title: UiText.StringResource = UiText.StringResource(R.string.tcm_single_day_view_alert_time_card_locked_changes_title)
        override val description: UiText.StringResource = UiText.StringResource(R.string.tcm_single_day_view_alert_time_card_locked_changes_description)

        override val buttons: List<AlertDialogButton> =
            listOf(
                AlertDialogButton.Yes,
                AlertDialogButton.Cancel,
            )
    }

    /**
     * Identical in content to the two note variants above; its own type lets handling differ for
     * plain time entries.
     */
    data class TimeCardLockedChangesConfirmation(
        val entryId: String,
    ) : AlertDialogType() {
        override val title: UiText.StringResource = UiText.StringResource(R.string.tcm_single_day_view_alert_time_card_locked_changes_title)
        override val description: UiText.StringResource = UiText.StringResource(R.string.tcm_single_day_view_alert_time_card_locked_changes_description)

        override val buttons: List<AlertDialogButton> = listOf(AlertDialogButton.Yes, AlertDialogButton.Cancel)
    }

    /**
     * Has no entryId; the missed punch is described by time, punchType, canEdit and missedPunchId,
     * and all four count in equality.
     */
    data class TimeCardLockedMissedPunchConfirmation(
        val time: ZonedDateTime,
        val punchType: PunchType,
        val canEdit: Boolean,
        val missedPunchId: String,
    ) : AlertDialogType() {
        override val title: UiText.StringResource = UiText.StringResource(R.string.tcm_single_day_view_alert_time_card_locked_changes_title)
        override val description: UiText.StringResource = UiText.StringResource(R.string.tcm_single_day_view_alert_time_card_locked_changes_description)

        /**
         * canEdit does not change the buttons; Yes and Cancel are shown whatever its value.
         */
        override val buttons: List<AlertDialogButton> = listOf(AlertDialogButton.Yes, AlertDialogButton.Cancel)
    }

    /**
     * A data object, so there is one instance with no entry id, and its toString prints the plain
     * name.
     */
    data object DiscardSubmitCorrectionNote : AlertDialogType() {
        override val title: UiText.StringResource =
            UiText.StringResource(R.string.tcm_alert_dialog_discard_title)
        override val description: UiText.StringResource = UiText.StringResource(R.string.tcm_alert_dialog_discard_text)

        override val buttons: List<AlertDialogButton> =
            listOf(AlertDialogButton.Discard, AlertDialogButton.Cancel)
    }
}
