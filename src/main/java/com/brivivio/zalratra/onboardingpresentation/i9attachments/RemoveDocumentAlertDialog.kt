/*
 * Shows a confirmation dialog for removing a document. The title, message and confirm label come
 * in as UiText and are turned into strings through asString(), while the cancel label comes from
 * the core string resources. Both the cancel button and a dismiss request call onCancelClick, so
 * callers handle backing out in one place. onConfirmClick is wired only to the confirm button. A
 * preview renders the dialog inside the legacy theme with sample text and no-op callbacks.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton

/**
 * Draws the dialog whenever it is composed and keeps no visibility state, so the caller must stop
 * composing it after either callback.
 */
@Composable
internal fun RemoveDocumentAlertDialog(
    title: UiText,
    message: UiText,
    confirmButton: UiText,
    onConfirmClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    // Buttons appear in slot order, both full width: confirm first with Default styling, then
    // cancel as Tertiary.
    PctyAlertDialog(
        title = title.asString(),
        text = message.asString(),
        onDismissRequest = onCancelClick,
        buttons = {
            PctyButton(
                text = confirmButton.asString(),
                onClick = onConfirmClick,
                type = PctyButtonType.Common.Default,
                width = PctyButtonWidth.Fill,
            )

            PctyButton(
                text = stringResource(id = R.string.cancel),
                onClick = onCancelClick,
                type = PctyButtonType.Common.Tertiary,
                width = PctyButtonWidth.Fill,
            )
        }
    )
}

@Preview
@Composable
private fun RemoveAlertDialogPreview() {
    LegacyBrivivioTheme {
        RemoveDocumentAlertDialog(
            title = UiText.DynamicString("Are you sure?"),
            message = UiText.DynamicString("Would you like to remove this document from the Section 2 document selection?"),
            confirmButton = UiText.DynamicString("Remove document"),
            onConfirmClick = {},
            onCancelClick = {},
        )
    }
}
