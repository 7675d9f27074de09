/*
 * Request body for submitting one side of a document, written with camelCase keys rather than the
 * PascalCase keys of the record read back.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class I9DocumentSubmitDto(
    @Json(name = "documentType") val documentType: Int,
    @Json(name = "isBackSideOfDocument") val isBackSideOfDocument: Boolean,
    @Json(name = "documentFileId") val documentFileId: String?
)
