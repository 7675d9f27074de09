/*
 * Holds a go-paperless task: its id, status and optional instructions, three agreements, two
 * consent flags, and an optional signature with its acknowledgement.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import com.brivivio.zalratra.onboardingdata.models.data.Agreement
import com.brivivio.zalratra.signature.domain.model.SignatureAcknowledgement

data class GoPaperlessTask(
    val instructionText: String?,

    val taskId: String,

    val status: TaskStatus,

    val directDepositAgreement: Agreement,

    val w2Agreement: Agreement,

    val c1095Agreement: Agreement,

    val isConsentToPaperless: Boolean,

    val isConsentToLegalSignature: Boolean,

    val signature: String?,

    val acknowledgement: SignatureAcknowledgement?,
)
