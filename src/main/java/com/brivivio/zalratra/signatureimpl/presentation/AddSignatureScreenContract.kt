/*
 * Defines the callbacks the add-signature screen raises for typing or drawing a signature, the
 * agreement dialog's link, cancel, agree and retry buttons, closing, and dismissing signature
 * selection.
 */
package com.brivivio.zalratra.signatureimpl.presentation

import androidx.compose.ui.focus.FocusState

internal interface AddSignatureScreenContract {

    fun onTypedSignatureTextChange(signature: String)

    fun onTypedSignatureFocusChange(focusState: FocusState)

    fun onDrawSignatureInputClick()

    fun onCreateNewSignatureButtonClick()

    fun onAddSignatureButtonClick()

    fun onSignatureAgreementDialogLinkClick()

    fun onSignatureAgreementDialogCancelButtonClick()

    fun onSignatureAgreementDialogAgreeButtonClick()

    fun onSignatureAgreementDialogRetryButtonClick()

    fun onCloseButtonClick()

    fun onDismissSelectSignatureRequest(isSignatureSelected: Boolean)

}
