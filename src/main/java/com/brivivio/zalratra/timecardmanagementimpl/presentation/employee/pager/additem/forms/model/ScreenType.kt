package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSubmissionView

/**
 * Every subtype is listed with no else branch, so a new screen type must be classed here as add or
 * edit.
 */
val ScreenType.isEdit: Boolean
    get() = when (this) {
        is ScreenType.TimeEntry.Add,
        is ScreenType.TimeEntry.AddMultipleEntries,
        is ScreenType.PayTypeEntry.Add,
        is ScreenType.FlatRate.Add,
        is ScreenType.PieceRate.Add,
        -> false

        is ScreenType.TimeEntry.EditDurationTimeEntry,
        is ScreenType.TimeEntry.Edit,
        is ScreenType.PayTypeEntry.Edit,
        is ScreenType.FlatRate.Edit,
        is ScreenType.PieceRate.Edit,
        -> true
    }

/**
 * Add and edit screens of each entry kind get separate titles. Both time-entry edit screens share
 * one title.
 */
val ScreenType.title: UiText.StringResource
    get() = UiText.StringResource(
        when (this) {
            is ScreenType.TimeEntry.AddMultipleEntries -> R.string.tcm_forms_overview_add_time_entry_title
            is ScreenType.TimeEntry.Add -> if (missedPunchId == null) {
                R.string.tcm_forms_overview_add_time_entry_title
            } else {
                R.string.tcm_forms_overview_add_time_from_missed_punch_title
            }

            is ScreenType.TimeEntry.Edit -> R.string.tcm_forms_overview_edit_time_entry_title
            is ScreenType.TimeEntry.EditDurationTimeEntry -> R.string.tcm_forms_overview_edit_time_entry_title
            is ScreenType.PayTypeEntry.Add -> R.string.tcm_forms_overview_add_event_title
            is ScreenType.PayTypeEntry.Edit -> R.string.tcm_forms_overview_edit_event_title
            is ScreenType.FlatRate.Add -> R.string.tcm_forms_overview_add_flat_rate_title
            is ScreenType.FlatRate.Edit -> R.string.tcm_forms_overview_edit_flat_rate_title
            is ScreenType.PieceRate.Add -> R.string.tcm_forms_overview_add_piece_rate_title
            is ScreenType.PieceRate.Edit -> R.string.tcm_forms_overview_edit_piece_rate_title
        },
    )

/**
 * Only the duration edit and multiple-entry screens carry a submission view; Add and Edit always
 * give null. Inside the branches, the name resolves to the subtype's own member, because members
 * take precedence over extensions.
 */
val ScreenType.TimeEntry.timeCardSubmissionView: TimeCardSubmissionView?
    get() = when (this) {
        is ScreenType.TimeEntry.Add -> null
        is ScreenType.TimeEntry.Edit -> null
        is ScreenType.TimeEntry.EditDurationTimeEntry -> timeCardSubmissionView
        is ScreenType.TimeEntry.AddMultipleEntries -> timeCardSubmissionView
    }
