/*
 * Carries one relationship entry parsed by Moshi from legacy JSON whose keys are capitalised.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys fall back to the defaults: null strings and both flags false.
 */
@JsonClass(generateAdapter = true)
data class RelationshipLegacyResponseDto(
    @Json(name = "ClientId") val clientId: String? = null,
    @Json(name = "Code") val code: String? = null,
    @Json(name = "Description") val description: String? = null,
    @Json(name = "IsEnabled") val isEnabled: Boolean = false,
    @Json(name = "IsSystemDefined") val isSystemDefined: Boolean = false,
)
