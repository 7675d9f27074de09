/*
 * Holds one verification document record decoded from JSON, with PascalCase keys mapped to
 * properties; documentFileId is the only field that may be absent or null.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant

/**
 * The generated adapter throws JsonDataException when any non-null field is missing or null, and
 * both Instant fields need an Instant adapter registered on the Moshi instance.
 */
@JsonClass(generateAdapter = true)
data class I9DocumentDto(
    @Json(name = "EmployeeVerificationDocumentId") val employeeVerificationDocumentId: String,
    @Json(name = "EmployeeId") val employeeId: String,
    @Json(name = "DocumentListId") val documentListId: Int,
    @Json(name = "DocumentType") val documentType: Int,
    @Json(name = "DocumentFileId") val documentFileId: String?,
    @Json(name = "IsBackSideOfDocument") val isBackSideOfDocument: Boolean,
    @Json(name = "LastChanged") val lastChanged: Instant,
    @Json(name = "LastChangedBy") val lastChangedBy: Int,
    @Json(name = "CreatedBy") val createdBy: Int,
    @Json(name = "CreatedUtc") val createdUtc: Instant
)
