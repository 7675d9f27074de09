/*
 * Shows an alert dialog reporting that an RSVP failed, with localized title and subtitle text and
 * two full-width buttons. The dialog keeps no state of its own and only forwards each button tap
 * to its callback. Whoever shows it must therefore retry the request or close the dialog in those
 * callbacks.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail.rsvp

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.calendar.R
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton

@Composable
internal fun RsvpErrorDialog(
    onTryAgainButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit,
) {
    PctyAlertDialog(
        title = stringResource(R.string.calendar_rsvp_error_title),
        text = stringResource(R.string.calendar_rsvp_error_subtitle)
    ) {
        // Retry is styled as the primary action, and going back as the default one.
        PctyButton(
            text = stringResource(R.string.calendar_rsvp_error_button_try_again),
            type = PctyButtonType.Common.Primary,
            width = PctyButtonWidth.Fill,
            onClick = onTryAgainButtonClick
        )
        PctyButton(
            text = stringResource(R.string.calendar_rsvp_error_button_back),
            type = PctyButtonType.Common.Default,
            width = PctyButtonWidth.Fill,
            onClick = onBackButtonClick
        )
    }
}

/**
 * Passes no-op callbacks, so tapping either button here does nothing.
 */
@Composable
private fun RsvpErrorDialogPreview() {
    RsvpErrorDialog(
        onTryAgainButtonClick = {},
        onBackButtonClick = {},
    )
}
