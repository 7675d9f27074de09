/*
 * Request body for submitting a go-paperless task: the encrypted task id plus content that mirrors
 * GoPaperlessTaskContentDto under camelCase keys, with the signature required.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoPaperlessSubmitDto(
    @Json(name = "encryptedETaskId")
    val encryptedETaskId: String,

    @Json(name = "goPaperlessContent")
    val goPaperlessContent: TaskContentRequestDto,
) {
    @JsonClass(generateAdapter = true)
    data class TaskContentRequestDto(
        @Json(name = "isConsentToPaperless")
        val isConsentToPaperless: Boolean,

        @Json(name = "isConsentToLegalSignature")
        val isConsentToLegalSignature: Boolean,

        @Json(name = "signature")
        val signature: SignatureDto,

        @Json(name = "canEnrollInDirectDepositVouchers")
        val canEnrollInDirectDepositVouchers: Boolean,

        @Json(name = "agreementTypes")
        val agreementTypes: List<GoPaperlessDto.AgreementDto>,
    )
}
