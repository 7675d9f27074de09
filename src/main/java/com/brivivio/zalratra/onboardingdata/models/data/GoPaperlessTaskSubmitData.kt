/*
 * Holds paperless submission inputs; toRequestDto reads acknowledgement only when signature is
 * non-null, and sends agreements as direct deposit, C1095, W2.
 */
package com.brivivio.zalratra.onboardingdata.models.data

import com.brivivio.zalratra.signature.domain.model.SignatureAcknowledgement

data class GoPaperlessTaskSubmitData(
    val taskId: String,
    val directDepositAgreement: Agreement,
    val w2Agreement: Agreement,
    val c1095Agreement: Agreement,
    val isConsentToPaperless: Boolean,
    val isConsentToLegalSignature: Boolean,
    val signature: String?,
    val acknowledgement: SignatureAcknowledgement?,
    val draftValuesAnalyticsData: DraftValuesAnalyticsData
)
