/*
 * Defines stable tag values that UI tests use to find elements of the signature screens, such as
 * the typed and drawn signature inputs, the error and disclaimer texts, the action buttons and the
 * agreement dialog. Each entry wraps a namespaced string in NativeTestId.Tag.
 */
package com.brivivio.zalratra.signature.presentation

import com.brivivio.zalratra.corepresentation.utils.NativeTestId

object SignatureTestIds {
    val typeSignatureInput = NativeTestId.Tag("signature.type_signature_input")
    val drawSignatureSelect = NativeTestId.Tag("signature.draw_signature_select")
    val drawSignaturePad = NativeTestId.Tag("signature.draw_signature_pad")
    val disclaimerText = NativeTestId.Tag("signature.disclaimer_text")
    val errorText = NativeTestId.Tag("signature.error_text")
    val signatureFormContainer = NativeTestId.Tag("signature.signature_form_container")
    /**
     * The tag string reads select_existing rather than matching this property name, so lookups by
     * raw text must use the string.
     */
    val selectDrawnSignatureButton = NativeTestId.Tag("signature.select_existing_signature_button")
    val createNewSignatureButton = NativeTestId.Tag("signature.create_new_signature_button")
    val insertSignatureButton = NativeTestId.Tag("signature.insert_signature_button")
    val agreementTermsWebView = NativeTestId.Tag("signature.agreement_terms.web_view")
    val agreementDialogLink = NativeTestId.Tag("signature.agreement_dialog.link")
    val agreementDialogCancelButton =
        NativeTestId.Tag("signature.agreement_dialog.cancel_button")
}
