/*
 * Shows a confirmation dialog that asks the user to acknowledge a message before approving time
 * cards. The title comes from a fixed string resource and the body is the caller's text. The
 * caller decides what each of the two buttons does. The dialog holds no state of its own, so
 * closing it on either choice is left to the caller.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.timecardmanagement.R

@Composable
fun TimeCardAcknowledgementDialog(
    message: String,
    onAcceptClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    // The modifier applies vertical scrolling with a scroll state kept by rememberScrollState, so
    // the scroll position is remembered across recompositions. Accept is added before Cancel, and
    // both buttons fill the available width, so they sit as full-width buttons in that order.
    PctyAlertDialog(
        title = stringResource(R.string.tcm_time_card_approve_acknowledgement_title),
        text = message,
        modifier = Modifier.verticalScroll(rememberScrollState()),
        buttons = {
            PctyButton(
                text = stringResource(R.string.tcm_common_accept),
                type = PctyButtonType.Common.Default,
                width = PctyButtonWidth.Fill,
                onClick = onAcceptClick
            )
            PctyButton(
                text = stringResource(R.string.tcm_pay_period_alert_cancel_button),
                type = PctyButtonType.Common.Tertiary,
                width = PctyButtonWidth.Fill,
                onClick = onCancelClick
            )
        }
    )
}

/**
 * Renders the dialog inside LegacyBrivivioTheme with a short sample message and callbacks that do
 * nothing, for design-time inspection only.
 */
@Preview(showBackground = true)
@Composable
private fun PayrollLockedDialogPreview() {
    LegacyBrivivioTheme {
        TimeCardAcknowledgementDialog(
            message = "Made it!",
            onAcceptClick = { /* Noop */ },
            onCancelClick = { /* Noop */ }
        )
    }
}
