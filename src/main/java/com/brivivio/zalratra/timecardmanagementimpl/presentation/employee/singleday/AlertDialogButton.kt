/*
 * Lists the buttons that single-day alert dialogs can show, each pairing a string resource with a
 * flag marking the action as destructive, which defaults to false.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import androidx.annotation.StringRes
import com.brivivio.zalratra.timecardmanagement.R

enum class AlertDialogButton(
    @param:StringRes val stringResource: Int,
    val isDestructive: Boolean = false,
) {
    Cancel(R.string.tcm_single_day_view_alert_cancel_button),
    /**
     * Delete, Discard and RequestCorrectionToDelete are the only entries that set the destructive
     * flag.
     */
    Delete(R.string.tcm_single_day_view_alert_delete_button, true),
    Ok(R.string.tcm_single_day_view_alert_ok_button),
    Yes(R.string.tcm_single_day_view_alert_yes_button),
    Discard(R.string.tcm_single_day_view_alert_discard_button, true),
    RequestCorrectionToDelete(R.string.tcm_single_day_view_alert_request_correction_to_delete_button, true),
    YesCancel(R.string.tcm_single_day_view_alert_yes_cancel_button),
    GoBack(R.string.tcm_single_day_view_alert_go_back_button),
}
