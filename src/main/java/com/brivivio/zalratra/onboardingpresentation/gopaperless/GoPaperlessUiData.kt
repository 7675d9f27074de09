/*
 * Holds the Go Paperless form state: three agreements, the consents, the signature field and the
 * loading and editability flags. It also decides whether the form may be completed.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

import com.brivivio.zalratra.onboardingdata.models.data.Agreement
import com.brivivio.zalratra.onboardingpresentation.components.forms.SignatureFormFieldUiState

data class GoPaperlessUiData(
    val taskId: String,
    val instructionText: String?,
    val directDepositAgreement: Agreement,
    val w2Agreement: Agreement,
    val c1095Agreement: Agreement,
    val consents: Consents,
    val directDepositUnsupported: Boolean,
    val isSignatureEditable: Boolean = true,
    val isSignatureRequired: Boolean = true,
    val signatureUiState: SignatureFormFieldUiState,
    val isViewDetailsLoading: Boolean,
) {
    // Opted out when none of the agreements is checked
    val isAgreementOptedOut = listOf(
        directDepositAgreement,
        w2Agreement,
        c1095Agreement,
    ).none { it.isChecked }

    /**
     * Valid when the user opted out of every agreement or gave both consents. For example, W2
     * checked with only paperless consent gives false, while nothing checked passes even with no
     * consent. isAgreementOptedOut is computed in the constructor, so each copy() recomputes it.
     */
    fun isValid() = isAgreementOptedOut || hasUserConsent()

    fun hasUserConsent() = consents.isConsentToLegalSignature && consents.isConsentToPaperless
}
