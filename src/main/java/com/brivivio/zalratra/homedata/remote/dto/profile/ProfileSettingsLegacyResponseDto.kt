/*
 * Moshi decodes the boolean profile display settings, one field per key that starts with "show".
 */
package com.brivivio.zalratra.homedata.remote.dto.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The fields are non-null Booleans, so an explicit JSON null for any key makes the generated
 * adapter throw instead of using false.
 */
@JsonClass(generateAdapter = true)
data class ProfileSettingsLegacyResponseDto(
    // Every field defaults to false when its key is missing.
    @Json(name = "showWorkLocation") val showWorkLocation: Boolean = false,
    @Json(name = "showWorkMobileNumber") val showWorkMobileNumber: Boolean = false,
    @Json(name = "showWorkPhoneNumber") val showWorkPhoneNumber: Boolean = false,
    @Json(name = "showWorkEmail") val showWorkEmail: Boolean = false,
    @Json(name = "showCommonTraitsBanner") val showCommonTraitsBanner: Boolean = false,
)
