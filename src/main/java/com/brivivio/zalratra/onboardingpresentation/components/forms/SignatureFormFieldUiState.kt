/*
 * Wraps a SignatureFormUiState as a form field that also carries a State, which defaults to
 * Enabled. Every signature property is read straight from the wrapped state rather than stored, so
 * the two cannot drift apart. Updates go through the copy helpers, which replace only the wrapped
 * state and keep State unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.signature.domain.model.SignatureAcknowledgement
import com.brivivio.zalratra.signature.presentation.SignatureFormUiState
import com.brivivio.zalratra.signature.presentation.SignatureLockState
import com.brivivio.zalratra.signature.presentation.SignatureMetadata

data class SignatureFormFieldUiState(
    val signatureFormUiState: SignatureFormUiState,
    override val state: State = State.Enabled,
) : FormFieldMetadata {
    val signatureValue: String?
        get() = signatureFormUiState.signatureValue

    val typedSignature: String?
        get() = signatureFormUiState.typedSignature

    val submitValue: String?
        get() = signatureFormUiState.submitValue

    val acknowledgement: SignatureAcknowledgement?
        get() = signatureFormUiState.acknowledgement

    val originalSignatureMetadata: SignatureMetadata?
        get() = signatureFormUiState.originalSignatureMetadata

    val lockState: SignatureLockState
        get() = signatureFormUiState.lockState

    fun copyError(error: FormFieldError): SignatureFormFieldUiState {
        // Only error.message is forwarded to the wrapped state; the error's field id is not used
        // here.
        return copy(
            signatureFormUiState = signatureFormUiState.copyError(error.message)
        )
    }

    fun copyLockState(lockState: SignatureLockState): SignatureFormFieldUiState {
        return copy(
            signatureFormUiState = signatureFormUiState.copyLockState(lockState)
        )
    }
}
