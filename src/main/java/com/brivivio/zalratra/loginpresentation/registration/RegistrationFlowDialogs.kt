/*
 * Shows the registration flow's modal dialog for a given dialog type, turning optional UiText
 * overrides into strings and reporting the user's choice through one onDismiss callback. Error
 * shows one full-width primary dismiss button, while Exit hands off to a private two-button
 * confirmation. Any other type shows nothing and calls onDismiss(false) directly.
 */
package com.brivivio.zalratra.loginpresentation.registration

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton

/**
 * onDismiss gets true only when the Exit dialog's confirm button is pressed; every other path
 * passes false.
 */
@Composable
fun PctyDialog(
    dialogType: DialogType,
    onDismiss: (Boolean) -> Unit,
    title: UiText? = null,
    errorText: UiText? = null,
    confirmText: UiText? = null,
    cancelText: UiText? = null,
) {
    // The else branch calls onDismiss(false) while composing, so it runs again on each
    // recomposition while that type is passed.
    when(dialogType){
        // Error has no fallback text of its own, so a null title or errorText is shown as an empty
        // string.
        DialogType.Error -> {
            PctyAlertDialog(
                title = title?.asString() ?: "",
                text = errorText?.asString() ?: "",
                buttons = { PctyButton(
                    text = stringResource(id = R.string.dialog_dismiss_button_text),
                    type = PctyButtonType.Common.Primary,
                    width = PctyButtonWidth.Fill,
                    onClick = { onDismiss(false) }
                )}
            )
        }
        // Each null override falls back to a registration string resource, so callers pass only
        // the texts that differ.
        DialogType.Exit -> ExitCurrentFlowDialog(
            title = title?.asString() ?: stringResource(id = R.string.registration_exit_dialog_title),
            message = errorText?.asString() ?: stringResource(id = R.string.registration_exit_dialog_content),
            confirmText = confirmText?.asString() ?: stringResource(id = R.string.registration_dialog_exit_button_text),
            cancelText = cancelText?.asString() ?: stringResource(id = R.string.dialog_cancel_button_text),
            onResult = { isExitDialogConfirmed -> onDismiss(isExitDialogConfirmed) }
        )
        else -> onDismiss(false)
    }
}

/**
 * Confirm reports true and cancel reports false; it keeps no state of its own.
 */
@Composable
private fun ExitCurrentFlowDialog(
    title: String,
    message: String,
    confirmText: String,
    cancelText: String,
    onResult: (isConfirmed: Boolean) -> Unit,
) {
    PctyAlertDialog(
        title = title,
        text = message,
        buttons = {
            PctyButton(
                text = confirmText,
                width = PctyButtonWidth.Fill,
                type = PctyButtonType.Common.Default,
                onClick = { onResult(true) }
            )
            PctyButton(
                text = cancelText,
                width = PctyButtonWidth.Fill,
                type = PctyButtonType.Common.Tertiary,
                onClick = { onResult(false) }
            )
        }
    )
}
