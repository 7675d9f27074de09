/*
 * Carries one custom field value with its definition and owner ids as JSON; every property is
 * nullable, so absent or null keys decode as null.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CustomFieldSubmitDto(
    @Json(name = "fieldDefinitionId") val fieldDefinitionId: String?,
    @Json(name = "value") val value: String?,
    @Json(name = "resourceOwnerType") val resourceOwnerType: String?,
    @Json(name = "resourceOwnerId") val resourceOwnerId: String?,
)
