/*
 * Describes one acceptable identity document as parsed from JSON. It carries flags for what must
 * be collected (a document number, the back side, an issuing authority) and the citizenship status
 * codes that allow or exclude the document. levelTwoDocuments and levelThreeDocuments reuse this
 * same type, so one entry can hold a nested tree of sub-documents.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter fails parsing when a non-null property such as id or documentTitle is
 * missing or null. The nullable lists and ints can be absent without error.
 */
@JsonClass(generateAdapter = true)
data class I9VerificationDocumentDto(
    @Json(name ="requiresDocumentNumber")
    val requiresDocumentNumber: Boolean,
    @Json(name = "id")
    val id: Int,
    @Json(name = "allowedCitizenshipStatuses")
    val allowedCitizenshipStatuses: List<Int>?,
    @Json(name = "notAllowedCitizenshipStatuses")
    val notAllowedCitizenshipStatuses: List<Int>?,
    @Json(name = "issuingAuthorityType")
    val issuingAuthorityType: Int,
    @Json(name = "documentTitle")
    val documentTitle: String,
    @Json(name = "requiresBackSideOfDocument")
    val requiresBackSideOfDocument: Boolean,
    @Json(name = "isAcceptedByEVerify")
    val isAcceptedByEVerify: Boolean,
    @Json(name = "requiresIssuingAuthority")
    val requiresIssuingAuthority: Boolean,
    @Json(name = "issuingAuthorityTypeValue")
    val issuingAuthorityTypeValue: String?,
    @Json(name = "group")
    val group: Int?,
    @Json(name = "eVerifyDocumentType")
    val eVerifyDocumentType: Int?,
    @Json(name = "levelTwoDocuments")
    val levelTwoDocuments: List<I9VerificationDocumentDto>?,
    @Json(name = "levelThreeDocuments")
    val levelThreeDocuments: List<I9VerificationDocumentDto>?,
)
