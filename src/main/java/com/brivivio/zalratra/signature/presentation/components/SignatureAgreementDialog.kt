/*
 * Renders the signature agreement dialog from a SignatureAgreementDialogState, showing either the
 * agreement links with agree and cancel buttons or a content error with retry and cancel buttons.
 * The public composable picks the branch, and private helpers lay out the buttons and link text.
 * All user actions are handed back through callbacks, so the dialog holds no state of its own; the
 * isProcessing flag only switches buttons between loading and disabled. It also clears focus while
 * shown and can move focus back when it leaves composition.
 */
package com.brivivio.zalratra.signature.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyErrorText
import com.brivivio.zalratra.corepresentation.components.PctyTextWithClickableSpan
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.signature.R as SignatureR
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler.SignatureAgreementDialogState
import com.brivivio.zalratra.signature.presentation.SignatureTestIds

/**
 * Stateless dialog: every click is forwarded to the caller, so callers must update the state
 * themselves, for example by setting isProcessing after agree or retry.
 */
@Composable
fun SignatureAgreementDialog(
    state: SignatureAgreementDialogState,
    onAgreeButtonClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
    onRetryButtonClick: () -> Unit,
    onAgreementLinkClick: () -> Unit
) {
    // Resolved once here so the error branch and the submit-error line share the same fallback
    // text when a Throwable has no message.
    val generalError = stringResource(id = R.string.general_error)
    val focusManager = LocalFocusManager.current

    // Clear focus when Dialog is composed
    SideEffect { focusManager.clearFocus() }

    // Move focus back to the previous field when Dialog is disposed, if requested
    DisposableEffect(state.reopenKeyboardOnDismiss) {
        onDispose {
            if (state.reopenKeyboardOnDismiss) {
                focusManager.moveFocus(FocusDirection.Previous)
            }
        }
    }

    PctyAlertDialog {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier.padding(spacing.space_3xl),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(SignatureR.string.signature_agreement_dialog_title),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h5
                )

                // The Error branch replaces the links and agreement text with the error message,
                // and the Success branch shows the links followed by the buttons.
                when (state) {
                    is SignatureAgreementDialogState.Error -> {
                        // A Throwable with a null message, such as Throwable(), shows the general
                        // error string instead.
                        Text(
                            text = state.contentError.message ?: generalError,
                            modifier = Modifier.padding(top = spacing.space_lg),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.subtitle2,
                        )

                        // Retry shows a loading indicator while processing, but here cancel stays
                        // enabled, unlike in the success buttons.
                        ErrorButtons(onRetryButtonClick, onCancelButtonClick, state.isProcessing)
                    }
                    is SignatureAgreementDialogState.Success -> {
                        AgreementLinks(onAgreementLinkClick)

                        SuccessButtons(state.isProcessing, onAgreeButtonClick, onCancelButtonClick)

                        // The submit error appears under the buttons, so the agree and cancel
                        // actions stay reachable after a failed submit.
                        state.submitError?.let {
                            PctyErrorText(it.message ?: generalError)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun SuccessButtons(
    isProcessing: Boolean,
    onAgreeButtonClick: () -> Unit,
    onCancelButtonClick: () -> Unit
) {
    // While isProcessing is true the agree button shows loading, which is what the processing
    // preview displays.
    PctyButton(
        text = stringResource(id = SignatureR.string.signature_agreement_dialog_agree),
        type = PctyButtonType.Common.Primary,
        onClick = onAgreeButtonClick,
        modifier = Modifier
            .padding(top = spacing.space_xl),
        width = PctyButtonWidth.Fill,
        isLoading = isProcessing
    )

    // Cancel is disabled while a submit is in progress, so it cannot fire during the agree
    // request; its test tag is used to locate it in UI tests.
    PctyButton(
        text = stringResource(id = R.string.cancel),
        type = PctyButtonType.Common.Default,
        onClick = onCancelButtonClick,
        modifier = Modifier
            .testTag(SignatureTestIds.agreementDialogCancelButton)
            .padding(top = spacing.space_md),
        width = PctyButtonWidth.Fill,
        isDisabled = isProcessing,
    )
}

@Composable
private fun ErrorButtons(
    onRetryButtonClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
    isProcessing: Boolean
) {
    // Retry uses the Default style because there is no agree action in the error state.
    PctyButton(
        text = stringResource(id = R.string.components_button_retry),
        type = PctyButtonType.Common.Default,
        onClick = onRetryButtonClick,
        modifier = Modifier
            .padding(top = spacing.space_xl),
        width = PctyButtonWidth.Fill,
        isLoading = isProcessing
    )

    PctyButton(
        text = stringResource(id = R.string.cancel),
        type = PctyButtonType.Common.Tertiary,
        onClick = onCancelButtonClick,
        modifier = Modifier
            .padding(top = spacing.space_md),
        width = PctyButtonWidth.Fill,
    )
}

@Composable
private fun AgreementLinks(onAgreementLinkClick: () -> Unit) {
    // The test tag is applied before the padding, so the tagged node takes in the padded area.
    val modifier = Modifier
        .testTag(SignatureTestIds.agreementDialogLink)
        .padding(top = spacing.space_md)

    // Only the link part of the sentence is clickable and calls onAgreementLinkClick; the leading
    // part is plain text.
    PctyTextWithClickableSpan(
        modifier = modifier,
        nonClickableText = stringResource(SignatureR.string.signature_agreement_dialog_agreements_read),
        clickableText = stringResource(SignatureR.string.signature_agreement_dialog_agreements_link),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.subtitle2,
        weight = FontWeight.W400,
        onClick = onAgreementLinkClick
    )

    // The agreement text sits below the link, with larger top spacing than the link has.
    Text(
        text = stringResource(SignatureR.string.signature_agreement_dialog_agreements),
        modifier = Modifier.padding(top = spacing.space_lg),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.subtitle2,
    )
}

/**
 * Success state with no error and nothing in progress: shows the links, the active agree button
 * and the enabled cancel button.
 */
@Preview
@Composable
private fun SignatureAgreementDialogPreview() = LegacyBrivivioTheme {
    SignatureAgreementDialog(
        state = SignatureAgreementDialogState.Success(
            content = "",
            isProcessing = false,
            submitError = null,
            reopenKeyboardOnDismiss = false,
        ),
        onAgreeButtonClick = {},
        onCancelButtonClick = {},
        onRetryButtonClick = {},
        onAgreementLinkClick = {}
    )
}

/**
 * submitError is a Throwable without a message, so the line below the buttons shows the general
 * error text.
 */
@Preview
@Composable
private fun SignatureAgreementDialogWithErrorPreview() = LegacyBrivivioTheme {
    SignatureAgreementDialog(
        state = SignatureAgreementDialogState.Success(
            content = "",
            isProcessing = false,
            submitError = Throwable(),
            reopenKeyboardOnDismiss = false,
        ),
        onAgreeButtonClick = {},
        onCancelButtonClick = {},
        onRetryButtonClick = {},
        onAgreementLinkClick = {}
    )
}

/**
 * isProcessing true: agree shows loading and cancel is disabled.
 */
@Preview
@Composable
private fun SignatureAgreementDialogProcessingPreview() = LegacyBrivivioTheme {
    SignatureAgreementDialog(
        state = SignatureAgreementDialogState.Success(
            content = "",
            isProcessing = true,
            submitError = null,
            reopenKeyboardOnDismiss = false,
        ),
        onAgreeButtonClick = {},
        onCancelButtonClick = {},
        onRetryButtonClick = {},
        onAgreementLinkClick = {}
    )
}

/**
 * Error state: shows the title, the general error fallback text and the retry and cancel buttons,
 * without the agreement links.
 */
@Preview
@Composable
private fun SignatureAgreementDialogContentErrorPreview() = LegacyBrivivioTheme {
    SignatureAgreementDialog(
        state = SignatureAgreementDialogState.Error(contentError = Throwable(), isProcessing = false),
        onAgreeButtonClick = {},
        onCancelButtonClick = {},
        onRetryButtonClick = {},
        onAgreementLinkClick = {}
    )
}
