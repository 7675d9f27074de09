/*
 * Describes the JSON of a go-paperless task for Moshi, with PascalCase keys. The task always
 * carries its event task, and may carry a reassignment flag and task content. The content holds
 * the two consent flags, an optional signature, a voucher enrollment flag and a list of
 * agreements, each pairing a type with an opt-in flag.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoPaperlessDto(
    @Json(name = "EventTask")
    val eventTask: EventTaskContentDto,

    @Json(name = "CanTaskBeReassigned")
    val canTaskBeReassigned: Boolean?,

    @Json(name = "TaskContent")
    val taskContent: GoPaperlessTaskContentDto?,
) {
    @JsonClass(generateAdapter = true)
    data class GoPaperlessTaskContentDto(
        @Json(name = "IsConsentToPaperless")
        val isConsentToPaperless: Boolean,

        @Json(name = "IsConsentToLegalSignature")
        val isConsentToLegalSignature: Boolean,

        @Json(name = "Signature")
        val signature: SignatureDto?,

        @Json(name = "CanEnrollInDirectDepositVouchers")
        val canEnrollInDirectDepositVouchers: Boolean,

        @Json(name = "AgreementTypes")
        val agreementTypes: List<AgreementDto>,
    )

    /**
     * Reused unchanged in GoPaperlessSubmitDto, so its keys stay PascalCase there too.
     */
    @JsonClass(generateAdapter = true)
    data class AgreementDto(
        @Json(name = "Id")
        val id: String?,

        @Json(name = "Type")
        val type: AgreementTypeDto,

        @Json(name = "OptIn")
        val optIn: Boolean,
    )

    /**
     * With Moshi's standard enum adapter, any string that matches none of these names fails to
     * parse rather than falling back to Unknown.
     */
    @JsonClass(generateAdapter = false)
    enum class AgreementTypeDto {
        @Json(name = "Direct Deposit Voucher")
        DirectDeposit,

        @Json(name = "W2 / 1099")
        W2,

        @Json(name = "1095 C")
        C1095,

        Unknown
    }
}
