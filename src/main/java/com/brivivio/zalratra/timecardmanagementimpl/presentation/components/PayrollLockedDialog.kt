/*
 * Shows an alert dialog for a locked pay period, with a title, a description and two full-width
 * buttons. The Yes button calls onConfirmClick and the cancel button calls onCancelClick. The
 * composable keeps no visibility state, so the caller decides when to compose it and what each
 * callback does.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.timecardmanagement.R

/**
 * Each callback goes straight to its button's onClick with no wrapping logic, so whatever should
 * happen on a tap must be done by the caller.
 */
@Composable
fun PayrollLockedDialog(
    onConfirmClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    PctyAlertDialog(
        title = stringResource(id = R.string.tcm_pay_period_alert_title),
        text = stringResource(id = R.string.tcm_pay_period_alert_description),
    ) {
        // The Default type marks the confirming action as the main one, while cancel uses
        // Tertiary, so the two choices look different.
        PctyButton(
            text = stringResource(id = R.string.tcm_common_yes),
            type = PctyButtonType.Common.Default,
            onClick = onConfirmClick,
            width = PctyButtonWidth.Fill,
        )
        PctyButton(
            text = stringResource(id = R.string.tcm_pay_period_alert_cancel_button),
            type = PctyButtonType.Common.Tertiary,
            onClick = onCancelClick,
            width = PctyButtonWidth.Fill,
        )
    }
}

@Preview
@Composable
private fun PayrollLockedDialogPreview() {
    LegacyBrivivioTheme {
        // No-op lambdas are enough here because the preview only renders the dialog.
        PayrollLockedDialog(onConfirmClick = {}, onCancelClick = {})
    }
}
