/*
 * Holds the JSON payload for an asset-management onboarding task, decoded by Moshi through
 * generated adapters. Each @Json name must match the wire key exactly. The nested TaskContentDto
 * carries the person's address, identifiers, email and position fields.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The three top-level properties are non-null, so the generated adapter throws when decoding if
 * any of them is missing or null.
 */
@JsonClass(generateAdapter = true)
data class AssetManagementDto(
    @Json(name = "canTaskBeReassigned") val canTaskBeReassigned: Boolean,
    @Json(name = "eventTask") val eventTask: EventTaskContentV2Dto,
    @Json(name = "taskContent") val taskContent: TaskContentDto,
) {
    /**
     * Every property here is nullable, so absent or null keys decode to null instead of failing
     * the whole payload.
     */
    @JsonClass(generateAdapter = true)
    data class TaskContentDto(
        @Json(name = "address1") val address1: String?,
        @Json(name = "address2") val address2: String?,
        @Json(name = "cC1") val cC1: String?,
        @Json(name = "cC2") val cC2: String?,
        @Json(name = "cC3") val cC3: String?,
        @Json(name = "city") val city: String?,
        @Json(name = "companyId") val companyId: String?,
        @Json(name = "country") val country: String?,
        @Json(name = "county") val county: String?,
        @Json(name = "employeeId") val employeeId: String?,
        @Json(name = "fullName") val fullName: String?,
        @Json(name = "personId") val personId: String?,
        @Json(name = "personalEmailAddress") val personalEmailAddress: String?,
        @Json(name = "positionCode") val positionCode: String?,
        @Json(name = "state") val state: String?,
        @Json(name = "title") val title: String?,
        @Json(name = "zip") val zip: String?,
    )
}
