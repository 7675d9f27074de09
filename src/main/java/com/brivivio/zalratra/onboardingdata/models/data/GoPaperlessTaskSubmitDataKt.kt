@file:JvmName("GoPaperlessTaskSubmitDataKt")

package com.brivivio.zalratra.onboardingdata.models.data

import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.onboardingdata.models.dto.GoPaperlessDto
import com.brivivio.zalratra.onboardingdata.models.dto.GoPaperlessSubmitDto
import com.brivivio.zalratra.onboardingdata.models.dto.SignatureDto
import com.brivivio.zalratra.onboardingdata.models.dto.createSignatureDto

/**
 * fullName is used only when a signature is present; without one it is ignored.
 */
fun GoPaperlessTaskSubmitData.toRequestDto(fullName: String): GoPaperlessSubmitDto {
    // With no signature, signature gets a SignatureDto of nulls and empty strings, so it is
    // never null. directDepositAgreement.isEnabled is passed by position and must stay fourth.
    // Agreements are sent as direct deposit, C1095, W2, unlike the property order.
    return GoPaperlessSubmitDto(
        encryptedETaskId = taskId,
        goPaperlessContent = GoPaperlessSubmitDto.TaskContentRequestDto(
            isConsentToPaperless = isConsentToPaperless,
            isConsentToLegalSignature = isConsentToLegalSignature,
            signature = signature?.let { createSignatureDto(Base64Signature(it), acknowledgement, fullName) }
                ?: SignatureDto(null, "", null, ""),
            directDepositAgreement.isEnabled,
            agreementTypes = listOf(
                GoPaperlessDto.AgreementDto(
                    id = directDepositAgreement.id,
                    type = GoPaperlessDto.AgreementTypeDto.DirectDeposit,
                    optIn = directDepositAgreement.isChecked,
                ),
                GoPaperlessDto.AgreementDto(
                    id = c1095Agreement.id,
                    type = GoPaperlessDto.AgreementTypeDto.C1095,
                    optIn = c1095Agreement.isChecked,
                ),
                GoPaperlessDto.AgreementDto(
                    id = w2Agreement.id,
                    type = GoPaperlessDto.AgreementTypeDto.W2,
                    optIn = w2Agreement.isChecked,
                ),
            ),
        )
    )
}
