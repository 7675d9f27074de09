/*
 * Callbacks the Go Paperless UI uses to report user actions to its handler. They cover three
 * agreement checkboxes, two consent checkboxes, typed or drawn signature input with focus changes,
 * the link and buttons of the signature agreement dialog, and a view-details button.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

import androidx.compose.ui.focus.FocusState

interface GoPaperlessContract {
    fun onDirectDepositCheckedChange(value: Boolean)
    fun onW2CheckedChange(value: Boolean)
    fun onC1095CheckedChange(value: Boolean)

    fun onConsentToPaperlessCheckedChange(value: Boolean)
    fun onConsentToSignatureCheckedChange(value: Boolean)

    fun onUpdateTypedSignature(signature: String)
    fun onDrawSignatureClick()
    fun onTypedSignatureFocusChanged(focusState: FocusState)
    fun onSignatureAgreementDialogLinkClick()
    fun onSignatureAgreementDialogRetryButtonClick()
    fun onSignatureAgreementDialogAgreeButtonClick()
    fun onSignatureAgreementDialogCancelButtonClick()

    fun onViewDetailsButtonClick()
}
