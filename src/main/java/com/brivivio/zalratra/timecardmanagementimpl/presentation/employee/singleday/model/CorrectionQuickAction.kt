/*
 * Maps each EntryQuickAction to the text and icon shown around it: the confirmation screen title,
 * the button label, the button icon and the success snackbar message. Each property is an
 * exhaustive when over the sealed type, so adding a new action stops this file from compiling
 * until every mapping handles it.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.designsystem.R as DesignSystemR

internal val EntryQuickAction.confirmationScreenTitle: UiText
    get() = when (this) {
        EntryQuickAction.ResolveAction.Approve -> UiText.StringResource(R.string.tcm_single_day_view_approve_correction)
        EntryQuickAction.ResolveAction.Deny -> UiText.StringResource(R.string.tcm_single_day_view_deny_correction)
        // Cancel uses this same string again as its button text below.
        EntryQuickAction.Cancel -> UiText.StringResource(R.string.tcm_single_day_view_cancel_correction)
    }

internal val EntryQuickAction.buttonText: UiText
    get() = when (this) {
        EntryQuickAction.ResolveAction.Approve -> UiText.StringResource(R.string.tcm_single_day_view_quick_actions_approve)
        EntryQuickAction.ResolveAction.Deny -> UiText.StringResource(R.string.tcm_single_day_view_quick_actions_deny)
        EntryQuickAction.Cancel -> UiText.StringResource(R.string.tcm_single_day_view_cancel_correction)
    }

/**
 * Returns a drawable resource id from the design system module, not a UiText like the other
 * mappings.
 */
internal val EntryQuickAction.buttonIconResource: Int
    get() = when (this) {
        EntryQuickAction.ResolveAction.Approve -> DesignSystemR.drawable.ic_checkmark_not_filled
        EntryQuickAction.ResolveAction.Deny -> DesignSystemR.drawable.ic_deny
        EntryQuickAction.Cancel -> DesignSystemR.drawable.ic_circle_close
    }

/**
 * Text to show once the action has succeeded, with one distinct string for each action.
 */
internal val EntryQuickAction.successSnackbarMessage: UiText
    get() = when (this) {
        EntryQuickAction.ResolveAction.Approve -> UiText.StringResource(R.string.tcm_single_day_view_correction_approved)
        EntryQuickAction.ResolveAction.Deny -> UiText.StringResource(R.string.tcm_single_day_view_correction_denied)
        EntryQuickAction.Cancel -> UiText.StringResource(R.string.tcm_single_day_view_pending_correction_dismissed_snackbar_message)
    }
