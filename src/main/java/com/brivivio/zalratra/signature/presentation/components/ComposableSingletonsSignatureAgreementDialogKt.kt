/*
 * Four fixed composable lambdas, each rendering SignatureAgreementDialog with a hard-coded state
 * and empty callbacks, so each one shows a single state combination with no handler behind it.
 */
package com.brivivio.zalratra.signature.presentation.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler

internal val lambda_2117559480: @Composable
() -> Unit = @Composable {
    // Success state that still carries an exception, with the dialog flag off and retry off; every
    // callback is a no-op, so user actions change nothing.
    SignatureAgreementDialog(signatureDialogState = SignatureAgreementHandler.SignatureAgreementDialogState.Success(
        termsText = "",
        shouldShowSignatureAgreementDialog = false,
        throwable = IllegalStateException(),
        shouldRetry = false
    ), onTermsAgreed = {}, onCancel = {}, onRetry = {}, onDisplayIssuePresented = {})
}

internal val lambda_244374957: @Composable
() -> Unit = @Composable {
    // Error state carrying a message text, with the dialog flag off.
    SignatureAgreementDialog(signatureDialogState = SignatureAgreementHandler.SignatureAgreementDialogState.Error(
        shouldShowSignatureAgreementDialog = false,
        throwable = IllegalStateException("We encountered a problem while loading the agreement terms.")
    ), onTermsAgreed = {}, onCancel = {}, onRetry = {}, onDisplayIssuePresented = {})
}

internal val lambda_472933609: @Composable
() -> Unit = @Composable {
    // Success state with the dialog flag on, no throwable and empty terms text.
    SignatureAgreementDialog(signatureDialogState = SignatureAgreementHandler.SignatureAgreementDialogState.Success(
        termsText = "",
        shouldShowSignatureAgreementDialog = true,
        throwable = null,
        shouldRetry = false
    ), onTermsAgreed = {}, onCancel = {}, onRetry = {}, onDisplayIssuePresented = {})
}

internal val lambda_438302052: @Composable
() -> Unit = @Composable {
    // Success state with only the retry flag set: dialog flag off and no throwable.
    SignatureAgreementDialog(signatureDialogState = SignatureAgreementHandler.SignatureAgreementDialogState.Success(
        termsText = "",
        shouldShowSignatureAgreementDialog = false,
        throwable = null,
        shouldRetry = true
    ), onTermsAgreed = {}, onCancel = {}, onRetry = {}, onDisplayIssuePresented = {})
}
