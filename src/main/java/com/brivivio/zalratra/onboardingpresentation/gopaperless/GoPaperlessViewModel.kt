package com.brivivio.zalratra.onboardingpresentation.gopaperless

import com.brivivio.zalratra.onboardingdata.models.data.Agreement
import com.brivivio.zalratra.onboardingpresentation.components.forms.SignatureFormFieldUiState
import com.brivivio.zalratra.onboardingpresentation.domain.model.GoPaperlessTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.signature.presentation.SignatureFormUiState
import com.brivivio.zalratra.signature.presentation.SignatureLockState
import com.brivivio.zalratra.signature.presentation.toSignatureUi

private const val AGREEMENT_LINK = "https://docs.example/forms/General_Forms/ESign_Disclosure_and_Agreement.pdf"

/**
 * Consents always start enabled and without an error, whatever the task status is.
 */
internal fun GoPaperlessTask.toUiData(): GoPaperlessUiData {
    val consents = Consents(
        isConsentToPaperless = isConsentToPaperless,
        isConsentToLegalSignature = isConsentToLegalSignature,
        enabled = true,
        showError = false,
    )

    // A direct-deposit agreement that the task marks disabled is shown as unsupported instead of
    // as a plain off switch.
    val directDepositUnsupported = !directDepositAgreement.isEnabled

    // isSignatureEditable and isSignatureRequired keep their defaults of true here. A task with no
    // signature gets an Empty form with no content.
    return GoPaperlessUiData(
        taskId = taskId,
        instructionText = instructionText,
        directDepositAgreement = directDepositAgreement,
        w2Agreement = w2Agreement,
        c1095Agreement = c1095Agreement,
        consents = consents,
        directDepositUnsupported = directDepositUnsupported,
        signatureUiState = SignatureFormFieldUiState(
            form = signature?.let { sig ->
                SignatureFormUiState.Present(
                    signature = sig.toSignatureUi(),
                    acknowledgement = acknowledgement,
                    lockState = if (status == TaskStatus.Completed) {
                        // Only a completed task locks the signature. Every other status leaves it
                        // unlocked, so it can be signed again.
                        SignatureLockState.LockedCompleted
                    } else {
                        SignatureLockState.Unlocked
                    },
                )
            } ?: SignatureFormUiState.Empty(null),
        ),
        isViewDetailsLoading = false,
    )
}

private fun GoPaperlessUiData.mapEditability(isEditable: Boolean): GoPaperlessUiData = copy(
    directDepositAgreement = directDepositAgreement.mapEditability(isEditable),
    w2Agreement = w2Agreement.mapEditability(isEditable),
    c1095Agreement = c1095Agreement.mapEditability(isEditable),
    consents = consents.copy(enabled = isEditable && consents.enabled),
    isSignatureEditable = isEditable,
)

private fun Agreement.mapEditability(isEditable: Boolean): Agreement =
    copy(isEnabled = isEditable && isEnabled)
